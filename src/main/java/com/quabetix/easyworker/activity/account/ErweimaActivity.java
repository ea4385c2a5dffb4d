/*
 * Shows the user's invite link as a QR code built on the device, plus a second code image loaded
 * from a URL the server returns, and lets the user share either one. onCreate inflates the layout,
 * binds the views, creates the share popup and then starts the InviteModel requests. The request
 * results come back through the delegate callbacks with this activity as listener.
 * net4getInviteUrlSuccess stores the link and draws its QR code, and net4geterweima stores the
 * image URL and loads it, or hides the content block when the URL is null or empty. Clicks then
 * use whichever of the two stored values has arrived.
 */
package com.quabetix.easyworker.activity.account;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.zxing.client.android.encode.QRCodeEncoder;
import com.mykar.framework.ui.view.image.loader.core.ImageLoader;
import com.mykar.framework.ui.view.listview.RefreshListView;
import com.mykar.framework.util.DensityUtils;
import com.mykar.framework.util.ImageUtils;
import com.quabetix.BeeFramework.view.MyListView;
import com.quabetix.easyworker.R;
import com.quabetix.easyworker.component.NavigationBar;
import com.quabetix.easyworker.gson.DiamondList;
import com.quabetix.easyworker.gson.WeiXinErweima;
import com.quabetix.easyworker.model.DiamondModel.DiamondModel;
import com.quabetix.easyworker.model.DiamondModel.IDiamondModelDelegate;
import com.quabetix.easyworker.model.InviteModel.IInviteModelDelegate;
import com.quabetix.easyworker.model.InviteModel.InviteModel;
import com.quabetix.easyworker.popup.SharePopup;
import com.quabetix.easyworker.protocol.INVITE;
import com.quabetix.easyworker.protocol.RECOMMEND;
import com.quabetix.easyworker.util.SimpleShareHelper;
import com.quabetix.easyworker.util.UserPrefs;
import com.quabetix.easyworker.format.TextStyleHelper;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Besides click and navigation events, the activity receives list refresh events and the results
 * of both models, and leaves most of those callbacks empty.
 */
public class ErweimaActivity extends Activity implements View.OnClickListener,
		RefreshListView.RefreshListener, NavigationBar.NavigationBarListener, IDiamondModelDelegate,
		IInviteModelDelegate {
	// ui
	private NavigationBar navigationBar;
	private Button wxButton, appButton;
	/**
	 * qrCodeView holds the QR code encoded on the device and ercodeImageView holds the server
	 * image; popupQrCodeView belongs to the share dialog and is reassigned each time a dialog is
	 * built.
	 */
	private ImageView qrCodeView, ercodeImageView, popupQrCodeView;
	private ImageUtils fileHelper;
	private TextView platformAwardText, recommendText, inviteText;
	private LinearLayout contentLayout;
	private MyListView listView;
	private SharePopup shareHelper;
	/**
	 * Replaced by a new Dialog on every showShareDialog call, so the dismiss listener always acts
	 * on the dialog that is showing.
	 */
	private Dialog shareDialog;

	// model
	private DiamondModel diamondModel;
	/**
	 * Created in initModels; it reports its results back to this activity through
	 * IInviteModelDelegate.
	 */
	private InviteModel inviteModel;

	// data
	private String ercodeContent, inviteUrl;


	/**
	 * Must run after setContentView, because findViewById searches the activity layout; the four
	 * views registered here are handled by onClick, which dispatches on view id.
	 */
	private void bindViews() {
		navigationBar = (NavigationBar) findViewById(R.id.navigationBar);
		navigationBar.setNavigationBarListener(this);

		appButton = (Button) findViewById(R.id.bt_app);
		wxButton = (Button) findViewById(R.id.bt_wx);
		qrCodeView = (ImageView) findViewById(R.id.img_ercode);
		platformAwardText = (TextView) findViewById(R.id.txt_platform_award);
		ercodeImageView = (ImageView) findViewById(R.id.img_ercodes);
		recommendText = (TextView) findViewById(R.id.txt_recommend);
		contentLayout = (LinearLayout) findViewById(R.id.view_content);

		wxButton.setOnClickListener(this);
		appButton.setOnClickListener(this);
		ercodeImageView.setOnClickListener(this);
		qrCodeView.setOnClickListener(this);
	}

	/**
	 * The styled text has an empty first part (color0, size 16) followed by the formatted sum in
	 * red at size 20.
	 */
	private void showDiamondAward(double sum) {
		int color0 = getResources().getColor(R.color.slow_black);
		int color1 = getResources().getColor(R.color.red);
		TextStyleHelper.setStyledText(this, platformAwardText, color0, 16, "",
				color1, 20, TextStyleHelper.formatPrice(sum));
		// Concatenating with "" turns the value into a String, so the CharSequence overload of
		// setText is used instead of an int overload that would read the number as a resource id.
		recommendText.setText("" + diamondModel.sum);
	}

	/**
	 * diamondModel is only constructed here and issues no request. The two invite requests run
	 * last in onCreate, so the views their callbacks update are already bound.
	 */
	private void initModels() {
		diamondModel = new DiamondModel();

		inviteModel = new InviteModel();
		inviteModel.getInviteUrl(this);
		inviteModel.WeChat_promotion(UserPrefs.getUid(), this);
	}

	/**
	 * The code is drawn at 100dp converted to pixels, for example 300 px on a display with density
	 * 3.0. Any encoding failure is caught and printed, and qrCodeView keeps its previous image.
	 */
	private void showQrCode(String s) {
		try {
			Bitmap mBitmap = BitmapFactory.decodeResource(getResources(),
					R.mipmap.pro_img_qrcode_logo);
			Bitmap qrBitmap = QRCodeEncoder.encodeAsBitmap(s, mBitmap,
					DensityUtils.dip2px(this, 100.0F));

			qrCodeView.setImageBitmap(qrBitmap);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Built once, before the models start, so onClick can always call it.
	 */
	private void initShareHelper() {
		shareHelper = new SharePopup(this);
	}

	@Override
	public void onBackClick() {
		finish();
	}

	/**
	 * The refresh, load-more and right-button callbacks are required by the interfaces and do
	 * nothing here.
	 */
	@Override
	public void onLoadMore(int mode) {
	}

	@Override
	public void onRightClick() {
	}

	@Override
	public void onRefresh(int mode) {
	}

	/**
	 * A failed request or a raw response changes nothing on screen.
	 */
	@Override
	public void onRequestFailed(String url, String message, int code) {

	}

	@Override
	public void onResponse(String url, JSONObject response) {

	}

	/**
	 * These diamond callbacks are left empty, so their results are dropped.
	 */
	@Override
	public void net4applyDiamondSuccess() {

	}

	@Override
	public void net4getContributeListSuccess(ArrayList<RECOMMEND> list) {

	}

	@Override
	public void net4getDiamondInfoSuccess(int total, int balance, String price) {

	}

	@Override
	public void net4getDiamondList(ArrayList<DiamondList> list) {

	}

	@Override
	public void net4getDiamondListSuccess(double sum, ArrayList<RECOMMEND> list) {
		// 停止刷新和加载
		listView.stopRefresh();
		// Pull-to-load stays enabled only while the model's hasNext flag reports more pages.
		listView.stopLoadMore();
		listView.setPullLoadEnable(diamondModel.hasNext);
		showDiamondAward(sum);
	}

	@Override
	public void net4getInviteInfoSuccess(String code, ArrayList<INVITE> list) {
		// With a null code the concatenation shows the text "null".
		inviteText.setText("" + code);
	}

	@Override
	public void net4getInviteUrlSuccess(String url) {
		// Stored before the QR code is drawn, so the share popup and the code on screen use the
		// same link; until this callback arrives inviteUrl is null.
		inviteUrl = url;
		showQrCode(url);
	}

	@Override
	public void net4geterweima(WeiXinErweima erweima) {
		// A null or empty ercode hides the whole content block, and only a non-empty value is kept
		// and loaded as an image URL.
		if (erweima.getData().getErcode() != null) {
			if (erweima.getData().getErcode().length() < 1) {
				contentLayout.setVisibility(View.GONE);
			} else {
				// Kept so the share dialog can load and share the same image later.
				ercodeContent = erweima.getData().getErcode();
				ImageLoader.getInstance()
						.displayImage(erweima.getData().getErcode(), ercodeImageView);
			}
		} else {
			contentLayout.setVisibility(View.GONE);
		}
	}

	@Override
	public void net4getinuris(String code) {
		SimpleShareHelper.share(this, false, "", code, true);
	}

    @Override
	public void onClick(View v) {
		// Each button shares a branch with the image beside it, so tapping either one opens the
		// same share path.
		switch (v.getId()) {
		case R.id.bt_app:
		case R.id.img_ercode:
			// If the URL callback has not arrived yet, inviteUrl is still null at this point.
			shareHelper.setContent(inviteUrl, null);
			shareHelper.show2();
			break;
		case R.id.bt_wx:
		case R.id.img_ercodes:
			showShareDialog();
			break;
		default:
			break;
		}
	}

	/**
	 * Builds a new dialog on each call, with ercodeContent loaded into its image and a share
	 * button that sends that image's bitmap together with ercodeContent.
	 */
	private void showShareDialog() {
		shareDialog = new Dialog(this, R.style.dialogSex);
		shareDialog.setCanceledOnTouchOutside(true);
		shareDialog.setCancelable(true);
		View view = View.inflate(this, R.layout.popview_share_code, null);

		popupQrCodeView = (ImageView) view.findViewById(R.id.img_ercode);
		// This local shadows the contentLayout field, so the dismiss listener goes on the dialog's
		// own view and not on the activity's view.
		LinearLayout contentLayout = (LinearLayout) view
				.findViewById(R.id.view_content);
		Button btnShare = (Button) view.findViewById(R.id.btn_share);

		btnShare.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The null check covers an image that has not finished loading, in which case a
				// null bitmap is passed to convertBitmap.
				BitmapDrawable shown = (BitmapDrawable) popupQrCodeView.getDrawable();
				SimpleShareHelper.share(ErweimaActivity.this, true, fileHelper
						.convertBitmap(shown != null ? shown.getBitmap() : null),
						ercodeContent, true);
			}
		});
		contentLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				shareDialog.dismiss();
			}
		});
		ImageLoader.getInstance().displayImage(ercodeContent, popupQrCodeView);
		DisplayMetrics dm = new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenWidth = dm.widthPixels;
		int screenHeight = dm.heightPixels;
		shareDialog.addContentView(view, new AbsListView.LayoutParams(screenWidth * 0,
				screenHeight * 0));
		shareDialog.setContentView(view);
		shareDialog.show();
	}

	/**
	 * The order matters: the layout must exist before bindViews, and the models start last because
	 * their callbacks write to views and read the share helper.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_erweima);
		bindViews();
		initShareHelper();
		initModels();
	}

}
