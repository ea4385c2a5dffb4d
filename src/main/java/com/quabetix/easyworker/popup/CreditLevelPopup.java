/*
 * Lets a user apply to raise their credit rank to four or five stars. showUserCredit must be given
 * the user before showing. It writes the current rank, hides buttons for ranks already reached and
 * disables both buttons while an application is pending. Tapping a button reports the target level
 * 4 or 5 to the listener; taps on the background just dismiss.
 */
package com.quabetix.easyworker.popup;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.quabetix.easyworker.R;
import com.quabetix.easyworker.protocol.USER;

/**
 * 申请信用等级弹出框
 */
public class CreditLevelPopup extends BasePopup {

	public interface OnCreditChooseListener {
		void onCreditChosen(int level);
	}

	private TextView levelView;
	private Button fourStarButton, fiveStarButton;
	private OnCreditChooseListener listener;

	public CreditLevelPopup(Activity activity) {
		super(activity);
	}

	@Override
	protected View createView(LayoutInflater inflater) {
		View view = inflater.inflate(R.layout.popview_apply_credit, null);
		levelView = (TextView) view.findViewById(R.id.txt_credit_level);

		fourStarButton = (Button) view.findViewById(R.id.btn_four);
		fiveStarButton = (Button) view.findViewById(R.id.btn_five);

		fourStarButton.setOnClickListener(this);
		fiveStarButton.setOnClickListener(this);

		// click space to dismiss
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});

		return view;
	}

	public void setListener(OnCreditChooseListener listener) {
		this.listener = listener;
	}

	public void showUserCredit(USER user) {
		levelView.setText("当前信用等级：" + user.getU_rank());

		// Example: rank 3 shows both buttons, rank 4 shows only the five-star button, and rank 5
		// or above hides both.
		fourStarButton.setVisibility(user.getU_rank() < 4 ? View.VISIBLE : View.GONE);
		fiveStarButton.setVisibility(user.getU_rank() < 5 ? View.VISIBLE : View.GONE);

		if (user.getRank_check_status() == 1) { // pending applies
			fourStarButton.setBackgroundResource(R.drawable.pro_shape_solid_gray);
			fiveStarButton.setBackgroundResource(R.drawable.pro_shape_solid_gray);
			fourStarButton.setEnabled(false);
			fiveStarButton.setEnabled(false);
			// While pending, only the next level's button gets the in-progress label: rank 3 marks
			// four-star and rank 4 marks five-star.
			if (user.getU_rank() == 3) {
				fourStarButton.setText("申请中");
			}
			if (user.getU_rank() == 4) {
				fiveStarButton.setText("申请中");
			}
		} else { // no applies
			// Any other status restores the enabled style and default labels, undoing an earlier
			// pending state when the popup is reused.
			fourStarButton.setBackgroundResource(R.drawable.pro_selector_login_bg);
			fiveStarButton.setBackgroundResource(R.drawable.pro_selector_login_bg);
			fourStarButton.setEnabled(true);
			fiveStarButton.setEnabled(true);
			fourStarButton.setText("4星认证");
			fiveStarButton.setText("5星认证");
		}

	}

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
			case R.id.btn_four:
				// Invoked without a null check, so setListener must have run first.
				listener.onCreditChosen(4);
				break;
			case R.id.btn_five:
				listener.onCreditChosen(5);
				break;
			default:
				break;
		}
		// Dismisses after every click, including unknown ids.
		dismiss();
	}

}
