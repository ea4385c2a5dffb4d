// Stand-in for the Hyphenate chat SDK's EMContactManager: contacts and invitations of this process.
package com.hyphenate.chat;

import com.hyphenate.EMContactListener;
import com.hyphenate.exceptions.HyphenateException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

public class EMContactManager {
	private enum Kind {
		ADDED, DELETED, INVITED, AGREED, REFUSED
	}

	private static final class Event {
		final Kind kind;
		final String user;
		final String reason;

		Event(Kind kind, String user, String reason) {
			this.kind = kind;
			this.user = user;
			this.reason = reason;
		}
	}

	private final EMClient client;
	private final Map<String, Set<String>> contacts = new HashMap<String, Set<String>>();
	private final Map<String, Map<String, String>> invitations = new HashMap<String, Map<String, String>>();
	private final Map<String, List<Event>> pending = new HashMap<String, List<Event>>();
	private final List<EMContactListener> listeners = new CopyOnWriteArrayList<EMContactListener>();

	EMContactManager(EMClient client) {
		this.client = client;
	}

	/**
	 * Unlike the SDK's, this also delivers at once any events queued for the logged-in user.
	 */
	public void setContactListener(EMContactListener listener) {
		if (listener != null && !listeners.contains(listener)) {
			listeners.add(listener);
		}
		deliverPending();
	}

	public void removeContactListener(EMContactListener listener) {
		listeners.remove(listener);
	}

	public List<String> getAllContactsFromServer() throws HyphenateException {
		String me = client.requireUser();
		synchronized (this) {
			return new ArrayList<String>(contactsOf(me));
		}
	}

	/**
	 * Always an empty list here, whereas the SDK returns the blacklisted user names.
	 */
	public List<String> getBlackListUsernames() {
		return new ArrayList<String>();
	}

	public void addContact(String username, String reason) throws HyphenateException {
		String me = client.requireUser();
		if (username == null || username.trim().isEmpty() || username.equals(me)) {
			throw new HyphenateException("cannot add " + username);
		}
		synchronized (this) {
			if (contactsOf(me).contains(username)) {
				throw new HyphenateException(username + " is already a contact");
			}
			invitationsTo(username).put(me, reason);
		}
		post(username, new Event(Kind.INVITED, me, reason));
	}

	public void acceptInvitation(String username) throws HyphenateException {
		String me = client.requireUser();
		synchronized (this) {
			if (!invitationsTo(me).containsKey(username)) {
				throw new HyphenateException("no invitation from " + username);
			}
			invitationsTo(me).remove(username);
			contactsOf(me).add(username);
			contactsOf(username).add(me);
		}
		post(me, new Event(Kind.ADDED, username, null));
		post(username, new Event(Kind.AGREED, me, null));
		post(username, new Event(Kind.ADDED, me, null));
	}

	public void declineInvitation(String username) throws HyphenateException {
		String me = client.requireUser();
		synchronized (this) {
			if (!invitationsTo(me).containsKey(username)) {
				throw new HyphenateException("no invitation from " + username);
			}
			invitationsTo(me).remove(username);
		}
		post(username, new Event(Kind.REFUSED, me, null));
	}

	public void deleteContact(String username) throws HyphenateException {
		String me = client.requireUser();
		synchronized (this) {
			if (!contactsOf(me).remove(username)) {
				throw new HyphenateException(username + " is not a contact");
			}
			contactsOf(username).remove(me);
		}
		post(username, new Event(Kind.DELETED, me, null));
	}

	void deliverPending() {
		String me = client.getCurrentUser();
		if (me == null || listeners.isEmpty()) {
			return;
		}
		List<Event> events;
		synchronized (this) {
			events = pending.remove(me);
		}
		if (events != null) {
			for (Event event : events) {
				for (EMContactListener target : listeners) {
					dispatch(target, event);
				}
			}
		}
	}

	/**
	 * Events for another user wait here until that user logs in within this same process; in the
	 * SDK the server delivers them.
	 */
	private void post(String user, Event event) {
		synchronized (this) {
			List<Event> events = pending.get(user);
			if (events == null) {
				events = new ArrayList<Event>();
				pending.put(user, events);
			}
			events.add(event);
		}
		deliverPending();
	}

	private Set<String> contactsOf(String user) {
		Set<String> set = contacts.get(user);
		if (set == null) {
			set = new LinkedHashSet<String>();
			contacts.put(user, set);
		}
		return set;
	}

	private Map<String, String> invitationsTo(String user) {
		Map<String, String> map = invitations.get(user);
		if (map == null) {
			map = new LinkedHashMap<String, String>();
			invitations.put(user, map);
		}
		return map;
	}

	private static void dispatch(EMContactListener listener, Event event) {
		switch (event.kind) {
		case ADDED:
			listener.onContactAdded(event.user);
			break;
		case DELETED:
			listener.onContactDeleted(event.user);
			break;
		case INVITED:
			listener.onContactInvited(event.user, event.reason);
			break;
		case AGREED:
			listener.onContactAgreed(event.user);
			break;
		case REFUSED:
			listener.onContactRefused(event.user);
			break;
		}
	}
}
