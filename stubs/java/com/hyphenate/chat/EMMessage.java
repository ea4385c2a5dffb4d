// Stand-in for the Hyphenate chat SDK's EMMessage: a one-to-one chat message with its sender, receiver, time and body.
package com.hyphenate.chat;

import com.hyphenate.EMCallBack;

public class EMMessage {
	/**
	 * Only one-to-one chat exists here; the SDK's enum also has GroupChat and ChatRoom.
	 */
	public enum ChatType {
		Chat
	}

	private final String to;
	private final EMMessageBody body;
	private volatile String from;
	private volatile long msgTime;
	private volatile EMCallBack statusCallback;

	private EMMessage(String to, EMMessageBody body) {
		this.to = to;
		this.body = body;
		this.msgTime = System.currentTimeMillis();
	}

	public static EMMessage createTxtSendMessage(String content, String username) {
		return new EMMessage(username, new EMTextMessageBody(content));
	}

	public ChatType getChatType() {
		return ChatType.Chat;
	}

	public String getFrom() {
		return from;
	}

	public String getTo() {
		return to;
	}

	public long getMsgTime() {
		return msgTime;
	}

	public EMMessageBody getBody() {
		return body;
	}

	public void setMessageStatusCallback(EMCallBack callback) {
		this.statusCallback = callback;
	}

	EMCallBack getMessageStatusCallback() {
		return statusCallback;
	}

	void sent(String from, long time) {
		this.from = from;
		this.msgTime = time;
	}
}
