/*
 * Offers two ways to supply an avatar photo plus cancel. The popup registers itself as click
 * listener on its three text views. onClick forwards each photo choice to the listener and
 * dismisses; cancel only dismisses. setListener must have run before a choice is tapped.
 */
package com.quabetix.easyworker.popup;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.quabetix.easyworker.R;

/**
 * 选择图片上传方式弹窗
 */
public class ChooseAvatarPopup extends BasePopup {

	public interface OnAvatarChooseListener {
		public void onPutPhoto();

		public void onTakePhoto();
	}

	public TextView putPhotoView, takePhotoView, cancelView;
	public OnAvatarChooseListener listener;

	public ChooseAvatarPopup(Activity activity) {
		super(activity);

	}

	@Override
	protected View createView(LayoutInflater inflater) {
		View view = inflater.inflate(R.layout.popview_choose_avatar, null);
		putPhotoView = (TextView) view.findViewById(R.id.putPhoto);
		takePhotoView = (TextView) view.findViewById(R.id.takePhoto);
		cancelView = (TextView) view.findViewById(R.id.cancel);

		putPhotoView.setOnClickListener(this);
		takePhotoView.setOnClickListener(this);
		cancelView.setOnClickListener(this);

		return view;
	}

	public void setListener(OnAvatarChooseListener listener) {
		this.listener = listener;
	}

	@Override
	public void onClick(View arg0) {
		// An exception from a callback, including one from an unset listener, is printed and
		// swallowed. In that case dismiss is skipped and the popup stays open.
		try {
			switch (arg0.getId()) {
			case R.id.takePhoto:
				listener.onPutPhoto();
				dismiss();
				break;
			case R.id.putPhoto:
				listener.onTakePhoto();
				dismiss();
				break;
			case R.id.cancel:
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
