/*
 * Base for dialogs whose transparent, dimmed window fills the screen below the status bar and
 * centers a content container sized as a fraction of the screen. The constructor configures the
 * window. onCreate builds the root and content layouts around createContentView.
 * onAttachedToWindow then calls setupContent and sizes the container, relying on the metrics and
 * screen height that onCreate stored. A tap on the root outside the content dismisses the dialog
 * when canceledOnTouchOutside is set, and the self-bound type T lets setters return the concrete
 * subclass for chaining.
 */
package com.quabetix.easyworker.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

public abstract class BaseDialog<T extends BaseDialog<T>> extends Dialog {

	protected String tag;
	protected Context context;

	protected LinearLayout rootLayout;

	protected LinearLayout contentLayout;// 内容部分布局的容器

	/**
	 * Display height in pixels minus the status bar, set in onCreate; used as the root's height
	 * and as the base for heightRatio.
	 */
	protected float screenHeight;

	protected float widthRatio = 1.0f;// 内容宽度占屏幕宽度的比例
	/**
	 * 0 wraps the content, 1 matches the parent, and any other value is a fraction of
	 * screenHeight, e.g. 0.5 of 1800 gives 900 px.
	 */
	protected float heightRatio;

	protected DisplayMetrics displayMetrics;

	/**
	 * 点击内容外部时，dialog是否消失
	 */
	protected boolean canceledOnTouchOutside = true;

	/**
	 * While either lock is set, dispatchTouchEvent consumes every touch and onBackPressed does
	 * nothing.
	 */
	private boolean touchLocked;
	private boolean backLocked;

	public BaseDialog(Context context) {
		super(context);

		setupWindow();

		this.context = context;
		tag = this.getClass().getSimpleName();
		Log.d(tag, "constructor");
	}

	private void setupWindow() {
		// Must run before any content is set, which happens later in onCreate, since window
		// features cannot be requested after setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// 透明背景
		Window window = getWindow();
		window.setBackgroundDrawable(new ColorDrawable(0x0000));
		// 背景变暗
		window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
	}

	/**
	 * 设置宽度占屏幕宽度的比例，比例取值为(0,1]，设为0让宽度自适应,默认为1
	 */
	public T setWidthRatio(float ratio) {
		this.widthRatio = ratio;
		return (T) this;
	}

	public abstract void setupContent();

	public void showWithAnimation(int animId) {
		getWindow().setWindowAnimations(animId);
		show();
	}

	// 内容部分布局
	public abstract View createContentView();

	protected int dpToPx(float dp) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Adds 0.5 before truncating to round to the nearest pixel, e.g. 10 dp at density 2.75
		// gives 27.5 + 0.5 = 28 px.
		return (int) (dp * scale + 0.5f);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		return backLocked || touchLocked ? true : super
				.dispatchTouchEvent(ev);
	}

	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
		Log.d(tag, "onAttachedToWindow");
		setupContent();

		// With the default ratio 1 on a 1080 px wide screen the width is 1080; ButtonDialog's 0.88
		// gives (int) 950.4 = 950.
		int contentWidth = widthRatio == 0 ? WindowManager.LayoutParams.WRAP_CONTENT
				: (int) (displayMetrics.widthPixels * widthRatio);
		int contentHeight = heightRatio == 0 ? WindowManager.LayoutParams.WRAP_CONTENT
				: heightRatio == 1 ? WindowManager.LayoutParams.MATCH_PARENT
						: (int) (screenHeight * heightRatio);
		contentLayout.setLayoutParams(new LinearLayout.LayoutParams(
				contentWidth, contentHeight));
	}

	@Override
	public void onBackPressed() {
		if (!backLocked && !touchLocked) {
			super.onBackPressed();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Log.d(tag, "onCreate");

		displayMetrics = context.getResources().getDisplayMetrics();

		rootLayout = new LinearLayout(context);
		rootLayout.setGravity(Gravity.CENTER);

		contentLayout = new LinearLayout(context);
		contentLayout.setOrientation(LinearLayout.VERTICAL);
		// a tap inside the content stops here and does not reach the root, which dismisses
		contentLayout.setClickable(true);
		contentLayout.addView(createContentView());
		rootLayout.addView(contentLayout);

		screenHeight = displayMetrics.heightPixels
				- StatusBarUtils.getStatusBarHeight(context);// 屏幕高度
		setContentView(rootLayout, new ViewGroup.LayoutParams(
				displayMetrics.widthPixels, (int) screenHeight));
		setCanceledOnTouchOutside(canceledOnTouchOutside);

		// The root covers the whole window, so any tap that misses the clickable content lands
		// here.
		rootLayout.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (canceledOnTouchOutside) {
					dismiss();
				}
			}
		});
	}

	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		Log.d(tag, "onDetachedFromWindow");
	}

	@Override
	protected void onStart() {
		super.onStart();
		Log.d(tag, "onStart");
	}

	@Override
	protected void onStop() {
		super.onStop();
		Log.d(tag, "onStop");
	}

	@Override
	public void setCanceledOnTouchOutside(boolean cancel) {
		// Kept in the field so the root click listener follows the same setting as the framework's
		// outside-touch cancel.
		canceledOnTouchOutside = cancel;
		super.setCanceledOnTouchOutside(cancel);
	}

}
