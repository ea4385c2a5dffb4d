/*
 * Asks for a nickname, optionally prefilled through setContent. Cancel reports onCancel and
 * closes. Sure trims the text; if the result is empty it shows a toast and stays open, otherwise
 * it passes the trimmed text to onSure and closes. The listener must be set before either button
 * is tapped.
 */
package com.quabetix.easyworker.popup;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.quabetix.easyworker.R;
import com.quabetix.easyworker.widget.ClearEditText;

/**
 获取昵称的弹出框
 */
public class EditNickPopup extends BasePopup {


	public interface OnNickEditListener {

		void onSure(String content);

		void onCancel();
	}


	public TextView titleView, cancelView, sureView;
	public ClearEditText editText;
	public OnNickEditListener listener;

	public EditNickPopup(Activity activity) {
		super(activity);
	}

	@Override
	protected View createView(LayoutInflater inflater) {
		View view = inflater.inflate(R.layout.popview_edit_nick, null);
		titleView = (TextView) view.findViewById(R.id.txt_title);
		editText = (ClearEditText) view.findViewById(R.id.edit_content);
		cancelView = (TextView) view.findViewById(R.id.txt_cancel);
		sureView = (TextView) view.findViewById(R.id.txt_sure);

		cancelView.setOnClickListener(this);
		sureView.setOnClickListener(this);

		return view;
	}

	public void setListener(OnNickEditListener listener) {
		this.listener = listener;
	}

	public void setContent(String content) {
		editText.setText(content);
	}

	@Override
	public void onClick(View arg0) {
		// Read before the switch, so the cancel path reads it too. Example: "  Tom " becomes
		// "Tom", and "   " becomes empty.
		String content = editText.getText().toString().trim();

		switch (arg0.getId()) {
		case R.id.txt_cancel:
			listener.onCancel();
			break;
		case R.id.txt_sure:
			if (TextUtils.isEmpty(content)) {
				Toast.makeText(activity, "请输入昵称", Toast.LENGTH_SHORT).show();
				// Returning here skips the dismiss below, so the user can correct the input.
				return;
			}
			listener.onSure(content);
			break;

		}
		// Any other id also reaches dismiss.
		dismiss();
	}

}
