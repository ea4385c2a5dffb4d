/*
 * Collects a six-character pay password on a grid view. show2 swaps in a content-height window and
 * forces the soft keyboard. When the entered text reaches six characters, the popup dismisses and
 * hands the password to the listener. The close icon dismisses and clears the grid. The
 * forgot-password link opens VerifyMobileActivity with verify_type 0 without closing the popup.
 * clear lets callers reset the grid.
 */
package com.quabetix.easyworker.popup;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.jungly.gridpasswordview.GridPasswordView;
import com.mykar.framework.ContextHolder;
import com.quabetix.easyworker.R;
import com.quabetix.easyworker.activity.account.VerifyMobileActivity;

public class PayPasswordPopup extends BasePopup {

	public interface OnPayPasswordListener {
		void onPasswordFilled(String password);
	}

	private ImageView closeView;
	private GridPasswordView passwordView;
	private TextView forgetPwdView;

	OnPayPasswordListener listener;

	public PayPasswordPopup(Activity activity) {
		super(activity);

	}


	private void showKeyboard() {
		InputMethodManager m = (InputMethodManager) ContextHolder.getContext().getSystemService(
				Context.INPUT_METHOD_SERVICE);
		// Forces the soft keyboard open at once, and the modes below keep it visible and resize
		// the window above it. show2 calls this before showAtLocation.
		m.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
		popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE
				| WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
	}

	@Override
	protected View createView(LayoutInflater inflater) {
		View view = inflater.inflate(R.layout.popview_edit_pay_pwd, null);
		closeView = (ImageView) view.findViewById(R.id.img_cancel);
		passwordView = (GridPasswordView) view.findViewById(R.id.gpv_pay_pwd);
		forgetPwdView = (TextView) view.findViewById(R.id.bt_forget_pwd);

		passwordView.setOnPasswordChangedListener(new GridPasswordView.OnPasswordChangedListener() {
			@Override
			public void onTextChanged(String s) {
				// Completion is detected on each text change, since onInputFinish is empty. The
				// check fires when the sixth character is typed. The grid is not cleared here, so
				// callers use clear() when a fresh entry is needed.
				if (s.length() == 6) {
					dismiss();
					// Runs after dismiss and without a null check, so setListener must have run
					// first.
					listener.onPasswordFilled(s);
				}
			}

			@Override
			public void onInputFinish(String s) {}

		});
		closeView.setOnClickListener(this);
		forgetPwdView.setOnClickListener(this);

		return view;
	}

	@Override
	public void show2() {
		// Builds a new window on each call with WRAP_CONTENT height. The window from the base
		// constructor is replaced, and dismiss then closes this newest one.
		popupWindow = new PopupWindow(contentView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		ColorDrawable dw = new ColorDrawable(0xb0000000);// 取得背景色
		// 设定弹出框的背景
		popupWindow.setBackgroundDrawable(dw);

		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);

		popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		showKeyboard();
		popupWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM | Gravity.RIGHT, 0, 0);
	}

	public void setListener(OnPayPasswordListener listener) {
		this.listener = listener;
	}

	public void clear() {
		passwordView.clearPassword();
	}

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.img_cancel:
			dismiss();
			// Cleared after closing, so the next show starts with an empty grid.
			passwordView.clearPassword();
			break;
		case R.id.bt_forget_pwd:
			Intent intent = new Intent(activity, VerifyMobileActivity.class);
			intent.putExtra("verify_type", 0);
			// The popup is not dismissed, so it remains when the user returns from the new
			// activity.
			activity.startActivity(intent);
			break;
		default:
			break;
		}
	}

}
