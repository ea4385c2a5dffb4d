// Stand-in for the Hyphenate chat SDK's EMChatManager: text messages between the users of this process.
package com.hyphenate.chat;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMMessageListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class EMChatManager {
	private static final int USER_NOT_LOGIN = 201;
	private static final int INVALID_USER_NAME = 101;

	private final EMClient client;
	private final List<EMMessageListener> messageListeners = new CopyOnWriteArrayList<EMMessageListener>();
	private final Map<String, Map<String, EMConversation>> conversations = new HashMap<String, Map<String, EMConversation>>();
	private final Map<String, List<EMMessage>> pending = new HashMap<String, List<EMMessage>>();

	EMChatManager(EMClient client) {
		this.client = client;
	}

	public void addMessageListener(EMMessageListener listener) {
		if (listener != null && !messageListeners.contains(listener)) {
			messageListeners.add(listener);
		}
		deliverPending();
	}

	public void removeMessageListener(EMMessageListener listener) {
		messageListeners.remove(listener);
	}

	/**
	 * Empty in this stub; the SDK loads the stored conversations from its local database into
	 * memory.
	 */
	public void loadAllConversations() {
	}

	public void sendMessage(EMMessage message) {
		EMCallBack callback = message.getMessageStatusCallback();
		String me = client.getCurrentUser();
		if (me == null) {
			if (callback != null) {
				callback.onError(USER_NOT_LOGIN, "not logged in");
			}
			return;
		}
		String to = message.getTo();
		if (to == null || to.trim().isEmpty()) {
			if (callback != null) {
				callback.onError(INVALID_USER_NAME, "no receiver");
			}
			return;
		}
		message.sent(me, System.currentTimeMillis());
		synchronized (this) {
			conversationOf(me, to).add(message);
			if (!to.equals(me)) {
				conversationOf(to, me).add(message);
			}
			List<EMMessage> messages = pending.get(to);
			if (messages == null) {
				messages = new ArrayList<EMMessage>();
				pending.put(to, messages);
			}
			messages.add(message);
		}
		// onSuccess runs on the calling thread before sendMessage returns, whereas the SDK reports
		// through the callback asynchronously.
		if (callback != null) {
			callback.onSuccess();
		}
		deliverPending();
	}

	public EMConversation getConversation(String username) {
		String me = client.getCurrentUser();
		if (me == null) {
			return null;
		}
		synchronized (this) {
			Map<String, EMConversation> map = conversations.get(me);
			return map == null ? null : map.get(username);
		}
	}

	void deliverPending() {
		String me = client.getCurrentUser();
		if (me == null) {
			return;
		}
		// delivered now to whoever listens; every message is kept in its conversation anyway
		List<EMMessage> messages;
		synchronized (this) {
			messages = pending.remove(me);
		}
		if (messages != null) {
			for (EMMessageListener listener : messageListeners) {
				listener.onMessageReceived(new ArrayList<EMMessage>(messages));
			}
		}
	}

	private EMConversation conversationOf(String owner, String peer) {
		Map<String, EMConversation> map = conversations.get(owner);
		if (map == null) {
			map = new HashMap<String, EMConversation>();
			conversations.put(owner, map);
		}
		EMConversation conversation = map.get(peer);
		if (conversation == null) {
			conversation = new EMConversation(peer);
			map.put(peer, conversation);
		}
		return conversation;
	}
}
