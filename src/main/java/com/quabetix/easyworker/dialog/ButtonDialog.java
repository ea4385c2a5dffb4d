/*
 * Base for dialogs with a title, a message and up to three text buttons. The constructor creates
 * the views and sets the width ratio to 0.88, and setters only store values in fields.
 * setupContent, which BaseDialog calls on attach, copies those fields into the views and wires the
 * clicks, so values set later take effect only on the next attach. setListeners matches callbacks
 * to buttons by how many are passed, and createContentView is left to subclasses.
 */
package com.quabetix.easyworker.dialog;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

// 对于带有button的dialog，抽象出来共有的部分
// 包含标题部分、内容部分、button部分
public abstract class ButtonDialog<T extends ButtonDialog<T>> extends
		BaseDialog<T> {

	protected LinearLayout bodyLayout;

	protected boolean titleVisible = true;
	protected TextView titleView;
	protected String titleText;
	protected int titleColor;
	protected float titleSize;

	protected TextView contentView;
	protected String contentText;
	protected int contentGravity = Gravity.CENTER_VERTICAL;
	protected int contentColor;
	protected float contentSize;

	protected LinearLayout buttonLayout;
	/**
	 * 按钮模式: 1为仅显示右按钮<br/>
	 * 2为显示左、中两个按钮<br/>
	 * 默认为2<br/>
	 */
	protected int buttonMode = 2;
	// 左按钮
	protected TextView leftButton;
	protected String leftText = "";
	protected float leftTextSize = 15;
	protected int leftTextColor;
	protected DialogCallback leftListener;

	// 中间按钮
	protected TextView middleButton;
	protected String middleText = "";
	protected float middleTextSize = 15;
	protected int middleTextColor;
	protected DialogCallback middleListener;

	// 右按钮
	protected TextView rightButton;
	protected String rightText = "";
	protected float rightTextSize = 15;
	protected int rightTextColor;
	protected DialogCallback rightListener;
	// 分隔线
	protected int dividerColor = Color.parseColor("#DDDDDD");
	protected float dividerHeight = 3;

	// 背景
	protected int buttonColor = Color.parseColor("#333333");

	public ButtonDialog(Context context) {
		super(context);

		// Only a starting value; a caller or subclass can still change it with setWidthRatio after
		// construction.
		setWidthRatio(0.88f);

		bodyLayout = new LinearLayout(context);
		bodyLayout.setOrientation(LinearLayout.VERTICAL);
		titleView = new TextView(context);
		contentView = new TextView(context);

		buttonLayout = new LinearLayout(context);
		buttonLayout.setOrientation(LinearLayout.HORIZONTAL);
		leftButton = new TextView(context);
		leftButton.setGravity(Gravity.CENTER);
		rightButton = new TextView(context);
		rightButton.setGravity(Gravity.CENTER);
		middleButton = new TextView(context);
		middleButton.setGravity(Gravity.CENTER);

	}

	/**
	 * 设置标题
	 */
	public T setTitle(String title) {

		// Only stored; the title view is updated when setupContent runs.
		this.titleText = title;
		return (T) this;
	}

	@Override
	public void setupContent() {

		// 标题
		titleView.setVisibility(titleVisible ? View.VISIBLE : View.GONE);
		// A null or empty title is shown as an empty string.
		titleView.setText(TextUtils.isEmpty(titleText) ? "" : titleText);
		titleView.setTextColor(titleColor);
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, titleSize);

		// 内容
		contentView.setGravity(contentGravity);
		contentView.setText(contentText);
		contentView.setTextColor(contentColor);
		contentView
				.setTextSize(TypedValue.COMPLEX_UNIT_SP, contentSize);
		contentView.setLineSpacing(0, 1.3f);

		// 按钮
		leftButton.setText(leftText);
		middleButton.setText(middleText);
		rightButton.setText(rightText);
		leftButton.setTextColor(leftTextColor);
		middleButton.setTextColor(middleTextColor);
		rightButton.setTextColor(rightTextColor);
		leftButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, leftTextSize);
		middleButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, middleTextSize);
		rightButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, rightTextSize);

		// Mode 1 keeps only the right button and mode 2 keeps left and middle, matching the one-
		// and two-callback cases of setListeners; any other mode hides none of the buttons.
		if (buttonMode == 1) {
			leftButton.setVisibility(View.GONE);
			middleButton.setVisibility(View.GONE);
		} else if (buttonMode == 2) {
			rightButton.setVisibility(View.GONE);
		}

		// A button with a callback leaves dismissal to that callback; one without a callback
		// simply dismisses the dialog.
		leftButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (leftListener != null) {
					leftListener.onClick();
				} else {
					dismiss();
				}
			}
		});

		middleButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (middleListener != null) {
					middleListener.onClick();
				} else {
					dismiss();
				}
			}
		});

		rightButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (rightListener != null) {
					rightListener.onClick();
				} else {
					dismiss();
				}
			}
		});
	}

	/**
	 * 设置监听器
	 */
	public void setListeners(DialogCallback... listeners) {
		// Zero or more than three callbacks throw IllegalStateException before any field changes.
		if (listeners.length < 1 || listeners.length > 3) {
			throw new IllegalStateException(
					" range of param onBtnClickLs length is [1,3]!");
		}

		// E.g. two callbacks set left and middle and leave the right callback as it was; three
		// fill left, middle and right in that order.
		if (listeners.length == 1) {
			rightListener = listeners[0];
		} else if (listeners.length == 2) {
			leftListener = listeners[0];
			middleListener = listeners[1];
		} else if (listeners.length == 3) {
			leftListener = listeners[0];
			middleListener = listeners[1];
			rightListener = listeners[2];
		}
	}

	public T setContent(String content) {
		this.contentText = content;
		return (T) this;
	}
}
