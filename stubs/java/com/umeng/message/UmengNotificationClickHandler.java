// Stand-in for the Umeng push SDK's UmengNotificationClickHandler: the base for notification taps.
package com.umeng.message;

import android.content.Context;
import android.content.Intent;

import com.umeng.message.entity.UMessage;

public class UmengNotificationClickHandler {
	public void autoUpdate(Context context, UMessage msg) {
	}

	public void dealWithCustomAction(Context context, UMessage msg) {
	}

	public void dismissNotification(Context context, UMessage msg) {
	}

	public void launchApp(Context context, UMessage msg) {
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		if (intent != null) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		}
	}

	public void openActivity(Context context, UMessage msg) {
	}

	/**
	 * Does nothing here, unlike the Umeng SDK, which opens the message's URL.
	 */
	public void openUrl(Context context, UMessage msg) {
	}
}
