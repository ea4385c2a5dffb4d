// Stand-in for the Umeng push SDK's UmengMessageHandler: the base the app overrides for messages.
package com.umeng.message;

import android.app.Notification;
import android.content.Context;

import com.umeng.message.entity.UMessage;

public class UmengMessageHandler {
	public void dealWithCustomMessage(Context context, UMessage msg) {
	}

	public int getNotificationDefaults(Context context, UMessage msg) {
		return Notification.DEFAULT_ALL;
	}
}
