// Stand-in for the Umeng push SDK's PushAgent: no push service, so nothing registers or switches.
package com.umeng.message;

import android.content.Context;

public class PushAgent {
	private static final String CODE_NO_SERVICE = "-1";
	private static final String NO_SERVICE = "push service unavailable";

	private static PushAgent instance;

	private boolean debugMode;
	private UmengMessageHandler messageHandler;
	private UmengNotificationClickHandler notificationClickHandler;
	private int notificationPlayLights;
	private int notificationPlayVibrate;

	private PushAgent() {
	}

	public static synchronized PushAgent getInstance(Context context) {
		if (instance == null) {
			instance = new PushAgent();
		}
		return instance;
	}

	public void setDebugMode(boolean debugMode) {
		this.debugMode = debugMode;
	}

	public void register(IUmengRegisterCallback callback) {
		callback.onFailure(CODE_NO_SERVICE, NO_SERVICE);
	}

	public String getRegistrationId() {
		return "";
	}

	public void setMessageHandler(UmengMessageHandler handler) {
		messageHandler = handler;
	}

	public void setNotificationClickHandler(UmengNotificationClickHandler handler) {
		notificationClickHandler = handler;
	}

	public void setNotificationPlayLights(int mode) {
		notificationPlayLights = mode;
	}

	public void setNotificationPlayVibrate(int mode) {
		notificationPlayVibrate = mode;
	}

	public void enable(IUmengCallback callback) {
		callback.onFailure(CODE_NO_SERVICE, NO_SERVICE);
	}

	public void disable(IUmengCallback callback) {
		callback.onFailure(CODE_NO_SERVICE, NO_SERVICE);
	}
}
