// Stand-in for the Umeng push SDK's PushAgent: registration gives this device an id, the push switch
// keeps its state, and send(registrationId, custom) is the delivery point that the backend
// replacement calls in the same process: a push for this device's id reaches the registered message
// handler on the main thread as a notification UMessage (getNotificationDefaults), unless disabled.
package com.umeng.message;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.umeng.message.entity.UMessage;

import java.util.UUID;

public class PushAgent {
	private static PushAgent instance;

	private volatile Context context;
	private volatile String registrationId = "";
	private volatile boolean enabled = true;
	private boolean debugMode;
	private volatile UmengMessageHandler messageHandler;
	private UmengNotificationClickHandler notificationClickHandler;
	private int notificationPlayLights;
	private int notificationPlayVibrate;

	private PushAgent() {
	}

	public static synchronized PushAgent getInstance(Context context) {
		if (instance == null) {
			instance = new PushAgent();
		}
		instance.context = context.getApplicationContext();
		return instance;
	}

	/** Delivers a push with this custom text if it is addressed to this device and push is on. */
	public static void send(String registrationId, String custom) {
		final PushAgent agent;
		synchronized (PushAgent.class) {
			agent = instance;
		}
		if (agent == null || !agent.enabled || agent.registrationId.isEmpty()
				|| !agent.registrationId.equals(registrationId)) {
			return;
		}
		final UmengMessageHandler handler = agent.messageHandler;
		if (handler == null) {
			return;
		}
		final UMessage msg = new UMessage();
		msg.custom = custom;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				handler.getNotificationDefaults(agent.context, msg);
			}
		});
	}

	public void setDebugMode(boolean debugMode) {
		this.debugMode = debugMode;
	}

	public void register(IUmengRegisterCallback callback) {
		synchronized (this) {
			if (registrationId.isEmpty()) {
				registrationId = UUID.randomUUID().toString().replace("-", "");
			}
		}
		callback.onSuccess(registrationId);
	}

	public String getRegistrationId() {
		return registrationId;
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
		enabled = true;
		callback.onSuccess();
	}

	public void disable(IUmengCallback callback) {
		enabled = false;
		callback.onSuccess();
	}
}
