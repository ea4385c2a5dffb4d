// Stand-in for the Hyphenate chat SDK's EMGroupManager: no chat server, so no group exists.
package com.hyphenate.chat;

import com.hyphenate.exceptions.HyphenateException;

import java.util.ArrayList;
import java.util.List;

public class EMGroupManager {
	private final EMClient client;

	EMGroupManager(EMClient client) {
		this.client = client;
	}

	/**
	 * Does nothing here, so getAllGroups always returns an empty list; the SDK loads the joined
	 * groups from its local store.
	 */
	public void loadAllGroups() {
	}

	public List<EMGroup> getAllGroups() {
		return new ArrayList<EMGroup>();
	}

	public void acceptApplication(String username, String groupId) throws HyphenateException {
		client.requireUser();
		throw new HyphenateException("no application from " + username + " to group " + groupId);
	}

	public void declineApplication(String username, String groupId, String reason) throws HyphenateException {
		client.requireUser();
		throw new HyphenateException("no application from " + username + " to group " + groupId);
	}

	public EMGroup acceptInvitation(String groupId, String inviter) throws HyphenateException {
		client.requireUser();
		throw new HyphenateException("no invitation from " + inviter + " to group " + groupId);
	}

	public void declineInvitation(String groupId, String inviter, String reason) throws HyphenateException {
		client.requireUser();
		throw new HyphenateException("no invitation from " + inviter + " to group " + groupId);
	}
}
