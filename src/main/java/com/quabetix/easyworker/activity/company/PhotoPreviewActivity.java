/*
 * Shows a swipeable full-screen gallery of either local image paths or album objects, chosen by
 * the isLocal extra, starting at the position extra. The current page index is kept in position by
 * the page-change listener. That index is shared by the "n/size" counter and the save action.
 * Saving loads the current image as a Bitmap on an IO thread, then saves it on the main thread and
 * shows the saved path. A long press saves the bitmap the adapter hands over, and a photo tap
 * toggles the navigation bar.
 */
package com.quabetix.easyworker.activity.company;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.mykar.framework.log.Logger;
import com.mykar.framework.util.ImageUtils;
import com.mykar.framework.ui.view.image.photoview.adapter.HackyViewPager;
import com.mykar.framework.ui.view.viewpagerindicator.CirclePageIndicator;
import com.quabetix.BeeFramework.activity.BaseActivity;
import com.quabetix.easyworker.R;
import com.quabetix.easyworker.adapter.PhotoPagerAdapter;
import com.quabetix.easyworker.component.NavigationBar;
import com.quabetix.easyworker.protocol.COMPANY_ALBUMS;

import java.util.ArrayList;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PhotoPreviewActivity extends BaseActivity implements
		PhotoPagerAdapter.PhotoActionListener,
		NavigationBar.NavigationBarListener {

	private HackyViewPager viewPager;
	private CirclePageIndicator indicator;
	private NavigationBar navigationBar;
	private TextView numText;
	/**
	 * Zero-based index of the page on screen; it starts from the intent extra and is replaced on
	 * each page selection, so the save button acts on the visible photo.
	 */
	private int position;
	/**
	 * Chooses which list feeds the adapter, the counter and the save action: true uses localUris,
	 * false uses images, and only that one list is read.
	 */
	private boolean isLocal;

	private PhotoPagerAdapter adapter;
	private ArrayList<String> localUris; // 要加载的路径
	private ArrayList<COMPANY_ALBUMS> images; // 要加载的图片对象
	private boolean navigationBarVisible = true; // 是否显示顶部导航栏
	private android.app.ProgressDialog progressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pro_activity_photo_preview);
		images = (ArrayList<COMPANY_ALBUMS>) getIntent().getSerializableExtra(
				"images");
		localUris = (ArrayList<String>) getIntent().getSerializableExtra(
				"localUris");

		isLocal = getIntent().getBooleanExtra("isLocal", false);
		position = getIntent().getIntExtra("position", 0);
		initNavigationBar();
		initViews();
	}

	/**
	 * 显示分页指示器的数字
	 * 
	 * @param i 第几个
	 */
	private void showPageNumber(int i) {
		// The size comes from the same list the adapter was given, so the counter matches the page
		// count; with i = 0 and five local paths the text reads "1/5".
		int size=0;
		if (isLocal) {
			size=localUris.size();
		}else {
			size=images.size();
		}
        numText.setText((i + 1) + "/" +size);
    }


	private void initViews() {

		progressDialog = new android.app.ProgressDialog(this, 3);
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.setMessage("");

		numText=(TextView) findViewById(R.id.txt_num);

		viewPager = (HackyViewPager) findViewById(R.id.fullscreen_viewpager);
		indicator = (CirclePageIndicator) findViewById(R.id.indicator);

		adapter = new PhotoPagerAdapter();
		adapter.setListener(this);

		if (isLocal) {
			adapter.setUrls(localUris);
		} else {
			adapter.setAlbums(images);
		}
		// The counter is set here so the initial page shows its number without waiting for a
		// page-selection callback.
		showPageNumber(position);
		viewPager.setAdapter(adapter);
		indicator.setViewPager(viewPager);
		viewPager.setCurrentItem(position);
		// Page changes are observed through the indicator bound to the pager just above; each
		// selection stores the new index and refreshes the counter.
		indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset,
					int positionOffsetPixels) {

			}

			@Override
			public void onPageSelected(int position) {
				PhotoPreviewActivity.this.position = position;
				showPageNumber(PhotoPreviewActivity.this.position);
			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});
	}

	private void initNavigationBar() {

		navigationBar = (NavigationBar) findViewById(R.id.navigationBar);
		navigationBar.setNavigationBarListener(this);
		navigationBar.setBackgroundAlpha(0.8f);
		navigationBar.setDividerVisible(false);
	}

	@Override
	public void onLongClick(Bitmap bitmap) {
		// The adapter supplies the bitmap of the pressed photo; it is saved on the calling thread
		// and the returned path is shown in a toast.
		showToast("图片存储路径为" + ImageUtils.saveBitmap(this, bitmap));
	}

	/**
	 * 顶部导航栏：返回按钮
	 */
	@Override
	public void onBackClick() {
		finish();
	}

	/**
	 * 顶部导航栏：保存按钮
	 */
	@Override
	public void onRightClick() {
		// The dialog stays up until onNext, through showSavedPath, or onError dismisses it.
		progressDialog.show();
		// subscribeOn runs the loading on an IO thread, while observeOn delivers the result on the
		// main thread, where the dialog and toasts can be touched.
		Observable
				.create(new Observable.OnSubscribe<Bitmap>() {
					@Override
					public void call(Subscriber<? super Bitmap> subscriber) {
						// The path comes from the list chosen by isLocal at the current position;
						// an exception thrown while loading reaches onError, which dismisses the
						// dialog and shows a failure toast.
						Bitmap bitmap = ImageUtils
								.loadBitmap(isLocal ? localUris.get(position) : images
										.get(position)
										.getPic_url());
						subscriber.onNext(bitmap);
					}
				}).observeOn(AndroidSchedulers.mainThread())
				.subscribeOn(Schedulers.io())
				.subscribe(new Observer<Bitmap>() {
					@Override
					public void onCompleted() {
					    Logger.debug("TAG","333333333333333333");

					}

					@Override
					public void onError(Throwable e) {
						progressDialog.dismiss();
						showToast("图片保存失败");
					}

					@Override
					public void onNext(Bitmap bitmap) {
						showSavedPath(bitmap);

					}
				});

	}

	/**
	 * Dismisses the dialog opened by onRightClick, saves the bitmap and shows the path returned by
	 * ImageUtils.saveBitmap.
	 */
	private void showSavedPath(Bitmap bitmap) {

		progressDialog.dismiss();
		showToast("图片存储路径为" + ImageUtils.saveBitmap(this, bitmap));
	}

	@Override
	public void onPhotoTap() {
		// navigationBarVisible mirrors the bar's state, so each tap flips it: a visible bar slides
		// up out and becomes GONE, a hidden one slides back in.
		if (navigationBarVisible) {
			navigationBarVisible = false;
			navigationBar.setAnimation(AnimationUtils.loadAnimation(this,
					R.anim.push_up_out));
			navigationBar.setVisibility(View.GONE);
		} else {
			navigationBarVisible = true;
			navigationBar.setAnimation(AnimationUtils.loadAnimation(this,
					R.anim.push_up_in));
			navigationBar.setVisibility(View.VISIBLE);
		}
	}
}
