// Stand-in for the Hyphenate chat SDK's EMClient: no server; any non-empty user and password log in.
package com.hyphenate.chat;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMConnectionListener;
import com.hyphenate.exceptions.HyphenateException;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class EMClient {
	private static final int INVALID_USER_NAME = 101;
	private static final int INVALID_PASSWORD = 102;

	private static final EMClient instance = new EMClient();

	private final EMChatManager chatManager = new EMChatManager(this);
	private final EMContactManager contactManager = new EMContactManager(this);
	private final EMGroupManager groupManager = new EMGroupManager(this);
	private final List<EMConnectionListener> connectionListeners = new CopyOnWriteArrayList<EMConnectionListener>();
	private volatile String currentUser;
	private volatile String currentNick;

	private EMClient() {
	}

	public static EMClient getInstance() {
		return instance;
	}

	/**
	 * Unlike the SDK, which checks the credentials with the chat server and reports on a
	 * background thread, this stub calls back on the caller's thread before returning.
	 */
	public void login(String user, String password, EMCallBack callback) {
		if (user == null || user.trim().isEmpty()) {
			callback.onError(INVALID_USER_NAME, "user name is empty");
			return;
		}
		if (password == null || password.isEmpty()) {
			callback.onError(INVALID_PASSWORD, "password is empty");
			return;
		}
		currentUser = user.trim();
		currentNick = null;
		for (EMConnectionListener listener : connectionListeners) {
			listener.onConnected();
		}
		contactManager.deliverPending();
		chatManager.deliverPending();
		callback.onSuccess();
	}

	/**
	 * unbindToken is ignored here, and logout succeeds at once with no server call.
	 */
	public void logout(boolean unbindToken, EMCallBack callback) {
		currentUser = null;
		currentNick = null;
		if (callback != null) {
			callback.onSuccess();
		}
	}

	public String getCurrentUser() {
		return currentUser;
	}

	public boolean updateCurrentUserNick(String nick) {
		if (currentUser == null || nick == null) {
			return false;
		}
		currentNick = nick;
		return true;
	}

	public EMChatManager chatManager() {
		return chatManager;
	}

	public EMContactManager contactManager() {
		return contactManager;
	}

	public EMGroupManager groupManager() {
		return groupManager;
	}

	public void addConnectionListener(EMConnectionListener listener) {
		if (listener != null && !connectionListeners.contains(listener)) {
			connectionListeners.add(listener);
		}
	}

	public void removeConnectionListener(EMConnectionListener listener) {
		connectionListeners.remove(listener);
	}

	String requireUser() throws HyphenateException {
		String user = currentUser;
		if (user == null) {
			throw new HyphenateException("not logged in");
		}
		return user;
	}
}
