/*
 * Confirmation dialog built on ButtonDialog. The constructor sets title, content and button
 * defaults, and createContentView stacks the title, the message, a divider and a row of three
 * equal-width buttons in bodyLayout. setupContent hides the title when its text is empty, and
 * setConfirmText changes only the middle button's text and returns the dialog so calls can be
 * chained.
 */
package com.quabetix.easyworker.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;

/**
 * Title, message and two buttons: the left one cancels, the middle one confirms.
 */
public class ConfirmDialog extends ButtonDialog<ConfirmDialog> {

	public ConfirmDialog(Context context) {
		super(context);
		// without an activity there is no window token, so the dialog goes over the app
		if (!(context instanceof Activity)) {
			// TYPE_APPLICATION_OVERLAY is an overlay window type, and showing it requires the
			// overlay permission.
			getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
		}

		// These replace ButtonDialog's defaults: a 17 sp black title, a centred 15 sp dark-grey
		// message, a grey cancel text, and an orange confirm text.
		titleColor = Color.BLACK;
		titleSize = 17;
		contentColor = Color.DKGRAY;
		contentSize = 15;
		contentGravity = Gravity.CENTER;
		leftText = "取消";
		leftTextColor = Color.GRAY;
		middleText = "确定";
		middleTextColor = Color.rgb(0xff, 0x88, 0x00);
	}

	/**
	 * 设置确认按钮文字
	 */
	public ConfirmDialog setConfirmText(String text) {
		this.middleText = text;
		return this;
	}

	@Override
	public void setupContent() {
		// Worked out before super.setupContent() runs, so a null or empty title hides the title
		// view.
		titleVisible = !TextUtils.isEmpty(titleText);
		super.setupContent();
	}

	@Override
	public View createContentView() {
		// 16 dp is converted to pixels once, then used for the title's top and sides and for all
		// four sides of the message.
		int padding = dpToPx(16);
		bodyLayout.setBackgroundColor(Color.WHITE);

		titleView.setGravity(Gravity.CENTER);
		titleView.setPadding(padding, padding, padding, 0);
		bodyLayout.addView(titleView, new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

		contentView.setPadding(padding, padding, padding, padding);
		bodyLayout.addView(contentView, new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

		View divider = new View(context);
		divider.setBackgroundColor(dividerColor);
		bodyLayout.addView(divider, new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, (int) dividerHeight));

		buttonLayout.setBackgroundColor(buttonColor);
		int buttonHeight = dpToPx(45);
		// Width 0 with weight 1 gives each of the three buttons an equal share of the row, each 45
		// dp tall.
		buttonLayout.addView(leftButton, new LinearLayout.LayoutParams(0, buttonHeight, 1));
		buttonLayout.addView(middleButton, new LinearLayout.LayoutParams(0, buttonHeight, 1));
		buttonLayout.addView(rightButton, new LinearLayout.LayoutParams(0, buttonHeight, 1));
		bodyLayout.addView(buttonLayout, new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		return bodyLayout;
	}
}
