/*
 * Shows a bottom sheet that asks for an amount to move into the balance, tagged with income type 1
 * or 2. The base constructor builds the view, and refreshType runs during that build to pick the
 * starting type from two UserPrefs flags. When both flags are set, the radio choice is shown and
 * can then overwrite the type. Confirming by the button or by the keyboard's editor action parses
 * the trimmed text. Only a positive number dismisses the popup, passes price and type to the
 * listener, and clears the field.
 */
package com.quabetix.easyworker.popup;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.mykar.framework.ContextHolder;
import com.quabetix.easyworker.R;
import com.quabetix.easyworker.util.UserPrefs;

public class BalancePopup extends BasePopup {

	public interface OnBalanceListener {
		void onConfirm(String price, int type); // type 1-commission, 2-platform bonus
	}

	private TextView typeLabel;
	private EditText priceEdit;
	private Button confirmButton;
	private View chooseView;
	private RadioGroup typeGroup;

	OnBalanceListener listener;

	/**
	 * refreshType sets this during the superclass constructor. The field has no initializer, so
	 * Java keeps that value after super() returns; adding "= 0" would reset it.
	 */
	private int type;

	public BalancePopup(Activity activity) {
		super(activity);

	}

	/**
	 * The checks run in order and later ones win. Commission alone gives type 1 and platform alone
	 * gives 2. Both together give type 1 with the chooser visible. Neither leaves the label empty
	 * and type unchanged.
	 */
	private void refreshType() {
		chooseView.setVisibility(View.GONE);
		String text = "";
		if (UserPrefs.getCommissionFlag() == 1) {
			text = "佣金收入";
			type = 1;
		}
		if (UserPrefs.getPlatformRewardFlag() == 1) {
			text = "平台奖励";
			type = 2;
		}
		if (UserPrefs.getCommissionFlag() == 1 && UserPrefs.getPlatformRewardFlag() == 1) {
			text = "佣金收入";
			type = 1;
			chooseView.setVisibility(View.VISIBLE);
		}
		typeLabel.setText(text);
	}

	private void showKeyboard() {
		InputMethodManager m = (InputMethodManager) ContextHolder.getContext().getSystemService(
				Context.INPUT_METHOD_SERVICE);
		// Forces the soft keyboard open at once, and the two modes below keep it visible and let
		// the window resize above it. show2 calls this before showAtLocation.
		m.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
		popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE
				| WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
	}

	@Override
	protected View createView(LayoutInflater inflater) {
		View view = inflater.inflate(R.layout.popview_to_balance, null);

		typeLabel = (TextView) view.findViewById(R.id.txt_code);
		priceEdit = (EditText) view.findViewById(R.id.edit_price);

		confirmButton = (Button) view.findViewById(R.id.lingqu);
		confirmButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The listener is invoked without a null check, so setListener must have run
				// before the user confirms. Empty, non-numeric, zero or negative input is ignored
				// and the popup stays open.
				String price = priceEdit.getText().toString().trim();
				if(!TextUtils.isEmpty(price) && isPositiveAmount(price)) {
					dismiss();
					listener.onConfirm(price, type);
					// Clearing after the callback means the next time the popup is shown the field
					// is empty.
					priceEdit.setText("");
				}
			}
		});
		priceEdit.setOnEditorActionListener(new EditText.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				String price = priceEdit.getText().toString().trim();
				if(!TextUtils.isEmpty(price) && isPositiveAmount(price)) {
					dismiss();
					listener.onConfirm(price, type);
					priceEdit.setText("");
				}
				// Returning true consumes every editor action, even when the amount is rejected.
				return true;
			}
		});

		chooseView = view.findViewById(R.id.view_choose);
		typeGroup = (RadioGroup) view.findViewById(R.id.radioGroup);
		typeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Only the two known radio ids change the type, and the label is updated with it.
				switch (checkedId) {
				case R.id.radio_commission:
					type = 1;
					typeLabel.setText("佣金收入");
					break;
				case R.id.radio_platform:
					type = 2;
					typeLabel.setText("平台奖励");
					break;
				}
			}
		});

		// Must come after chooseView and typeLabel are looked up, since refreshType uses both.
		refreshType();

		// click space to dismiss
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		return view;
	}

	@Override
	public void show2() {
		// Builds a new window on each call with WRAP_CONTENT height, so the sheet covers only its
		// content at the bottom. The window from the base constructor is replaced, and dismiss
		// then closes this newest one.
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

	private static boolean isPositiveAmount(String price) {
		try {
			// Example: "0.01" returns true, "0" and "-5" return false, "abc" is caught and returns
			// false, "1e3" passes as 1000, and "NaN" fails the comparison.
			return 0 < Double.parseDouble(price);
		} catch (NumberFormatException e) {
			return false;
		}
	}

	public void setListener(OnBalanceListener listener) {
		this.listener = listener;
	}

	/**
	 * Left empty because the anonymous listeners in createView handle every click.
	 */
	@Override
	public void onClick(View arg0) {

	}

}
