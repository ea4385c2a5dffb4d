/*
 * Confirms a delete or cancels it. The popup listens to its delete and cancel text views; delete
 * calls the listener then dismisses, while cancel only dismisses. titleView is public so callers
 * can change the heading.
 */
package com.quabetix.easyworker.popup;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.quabetix.easyworker.R;

/**
 * 共通的删除弹出框
 */
public class DeletePhotoPopup extends BasePopup {

	public interface OnDeleteListener {
		public void delete();
	}

	
	public TextView titleView, deleteView, cancelView;
	public OnDeleteListener listener;

	public DeletePhotoPopup(Activity activity) {
		super(activity);
	}

	@Override
	protected View createView(LayoutInflater inflater) {
		View view = inflater.inflate(R.layout.popview_delete_photo, null);
		titleView = (TextView) view.findViewById(R.id.txt_title);
		deleteView = (TextView) view.findViewById(R.id.txt_delete);
		cancelView = (TextView) view.findViewById(R.id.cancel);

		deleteView.setOnClickListener(this);
		cancelView.setOnClickListener(this);

		return view;
	}

	public void setListener(OnDeleteListener listener) {
		this.listener = listener;
	}

	@Override
	public void onClick(View arg0) {
		try {
			switch (arg0.getId()) {
			case R.id.cancel:
				dismiss();
				break;
			case R.id.txt_delete:
				// If delete() throws, including when no listener was set, the catch below prints
				// it and dismiss is skipped, leaving the popup open.
				listener.delete();
				dismiss();
				break;
			default:
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
