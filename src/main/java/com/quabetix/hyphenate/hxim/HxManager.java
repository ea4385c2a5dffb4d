/*
 * Keeps the chat session state behind one lazily created instance. init registers, once, a
 * connection listener and a contact listener with the chat client. A connection reloads contacts
 * from the server into memory and the database. A forced disconnect or a successful logout drops
 * the in-memory contacts and tells every login listener. Otherwise getContactMap loads contacts
 * from the per-user database on demand, and contact events update both copies and broadcast a
 * change. Screens register with pushActivity and popActivity so that Notifier can tell whether any
 * is in front.
 */
package com.quabetix.hyphenate.hxim;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMConnectionListener;
import com.hyphenate.EMContactListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.exceptions.HyphenateException;
import com.quabetix.easyworker.event.ContactRefreshEvent;
import com.quabetix.hyphenate.easeui.domain.EaseUser;
import com.quabetix.hyphenate.hxim.db.ContactDao;
import com.quabetix.hyphenate.hxim.db.InviteMessageDao;
import com.quabetix.hyphenate.hxim.domain.InviteMessage;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import de.greenrobot.event.EventBus;

/**
 * The app's chat layer: keeps the contact list and the invitations of the logged-in chat user,
 * tells login listeners about logins and logouts, and notifies about new messages.
 */
public class HxManager {
    private static final String TAG = "HxManager";
    /**
     * Local broadcast action sent after every contact change, together with a ContactRefreshEvent
     * on the default EventBus.
     */
    public static final String ACTION_CONTACT_CHANGED = "action_contact_changed";

    public interface LoginListener {
        void onLoginStateChanged(boolean loggedIn);
    }

    private static HxManager instance;

    private Context appContext;
    private Notifier notifier;
    /**
     * In-memory contacts by username. Null means not loaded yet, so the next getContactMap reads
     * the database again.
     */
    private Hashtable<String, EaseUser> contactList;
    /**
     * Copy-on-write, so listeners can be added while a notification loop is iterating.
     */
    private final List<LoginListener> loginListeners = new CopyOnWriteArrayList<LoginListener>();
    /**
     * Screens in front, newest first; the list is also the lock for its own access.
     */
    private final List<Activity> activityList = new ArrayList<Activity>();

    private HxManager() {
    }

    public static synchronized HxManager getInstance() {
        if (instance == null) {
            instance = new HxManager();
        }
        return instance;
    }

    public synchronized void init(Context context) {
        // A second call returns at once, so the listeners are registered only once.
        if (appContext != null) {
            return;
        }
        appContext = context.getApplicationContext();
        notifier = new Notifier(appContext);
        EMClient.getInstance().addConnectionListener(new EMConnectionListener() {
            @Override
            public void onConnected() {
                // Contacts are refreshed before the listeners hear of the login, so they can read
                // the new list.
                syncContacts();
                notifyLoginListeners(true);
            }

            @Override
            public void onDisconnected(int error) {
                // 206: signed in elsewhere, 207: account removed
                if (error == 206 || error == 207) {
                    reset();
                    notifyLoginListeners(false);
                }
            }
        });
        EMClient.getInstance().contactManager().setContactListener(new ContactListener());
    }

    public boolean isLoggedIn() {
        return EMClient.getInstance().getCurrentUser() != null;
    }

    public void logout(boolean unbindDeviceToken, final EMCallBack callback) {
        EMClient.getInstance().logout(unbindDeviceToken, new EMCallBack() {
            @Override
            public void onSuccess() {
                reset();
                notifyLoginListeners(false);
                if (callback != null) {
                    callback.onSuccess();
                }
            }

            @Override
            public void onError(int code, String error) {
                if (callback != null) {
                    callback.onError(code, error);
                }
            }

            @Override
            public void onProgress(int progress, String status) {
                if (callback != null) {
                    callback.onProgress(progress, status);
                }
            }
        });
    }

    /**
     * Created here as well if init has not run; its appContext is then null and its methods return
     * without doing anything.
     */
    public synchronized Notifier getNotifier() {
        if (notifier == null) {
            notifier = new Notifier(appContext);
        }
        return notifier;
    }

    public void pushActivity(Activity activity) {
        synchronized (activityList) {
            if (!activityList.contains(activity)) {
                // Adding at the head and skipping duplicates keeps one entry per screen.
                activityList.add(0, activity);
            }
        }
    }

    public void popActivity(Activity activity) {
        synchronized (activityList) {
            activityList.remove(activity);
        }
    }

    /**
     * True while any pushed screen has not been popped; Notifier posts a notification only when
     * this is false.
     */
    boolean hasForegroundActivity() {
        synchronized (activityList) {
            return !activityList.isEmpty();
        }
    }

    public void addLoginListener(LoginListener listener) {
        if (listener != null && !loginListeners.contains(listener)) {
            loginListeners.add(listener);
        }
    }

    /**
     * Contacts of the logged-in chat user by username, loaded from the database on first use;
     * null when nobody is logged in.
     */
    public synchronized Map<String, EaseUser> getContactMap() {
        // Reloads only while a user is logged in and after init; the database that DbOpenHelper
        // picks follows the current chat user. The map itself is returned, so changes made by
        // callers reach the shared copy.
        if (contactList == null && isLoggedIn() && appContext != null) {
            Hashtable<String, EaseUser> map = new Hashtable<String, EaseUser>();
            for (EaseUser user : new ContactDao(appContext).getContactList()) {
                map.put(user.getUsername(), user);
            }
            contactList = map;
        }
        return contactList;
    }

    /**
     * Returns the same map as getContactMap.
     */
    public Map<String, EaseUser> getContactList() {
        return getContactMap();
    }

    public Map<String, EaseUser> getContacts() {
        return getContactMap();
    }

    /**
     * Called on a forced disconnect and on logout, so that the next user's contacts are read
     * fresh.
     */
    private synchronized void reset() {
        contactList = null;
    }

    /**
     * Replaces the contact list with the one on the chat server.
     */
    private void syncContacts() {
        if (appContext == null) {
            return;
        }
        try {
            List<String> usernames = EMClient.getInstance().contactManager().getAllContactsFromServer();
            Hashtable<String, EaseUser> map = new Hashtable<String, EaseUser>();
            List<EaseUser> users = new ArrayList<EaseUser>();
            for (String username : usernames) {
                EaseUser user = new EaseUser(username);
                map.put(username, user);
                users.add(user);
            }
            // The list is stored before it is published, so a reload from the database after this
            // point sees the same list.
            new ContactDao(appContext).saveContactList(users);
            synchronized (this) {
                contactList = map;
            }
            // Nothing is broadcast when the server call throws; the previous list then stays in
            // place.
            broadcastContactChanged();
        } catch (HyphenateException e) {
            Log.e(TAG, "loading contacts failed: " + e.getMessage());
        }
    }

    private void notifyLoginListeners(boolean loggedIn) {
        for (LoginListener listener : loginListeners) {
            listener.onLoginStateChanged(loggedIn);
        }
    }

    private void broadcastContactChanged() {
        LocalBroadcastManager.getInstance(appContext).sendBroadcast(new Intent(ACTION_CONTACT_CHANGED));
        EventBus.getDefault().post(new ContactRefreshEvent());
    }

    private class ContactListener implements EMContactListener {

        @Override
        public void onContactAdded(String username) {
            EaseUser user = new EaseUser(username);
            // The in-memory map is updated only when it can be loaded; the database row is written
            // either way.
            Map<String, EaseUser> contacts = getContactMap();
            if (contacts != null) {
                contacts.put(username, user);
            }
            new ContactDao(appContext).saveContact(user);
            broadcastContactChanged();
        }

        @Override
        public void onContactDeleted(String username) {
            Map<String, EaseUser> contacts = getContactMap();
            if (contacts != null) {
                contacts.remove(username);
            }
            new ContactDao(appContext).deleteContact(username);
            broadcastContactChanged();
        }

        @Override
        public void onContactInvited(String username, String reason) {
            InviteMessageDao dao = new InviteMessageDao(appContext);
            // Only the newest invitation from a user is kept, because older rows from them are
            // deleted first.
            dao.deleteMessage(username);
            InviteMessage message = new InviteMessage();
            message.setFrom(username);
            message.setTime(System.currentTimeMillis());
            message.setContent(reason);
            message.setStatus(InviteMessage.InviteMessageStatus.BEINVITEED);
            dao.saveMessage(message);
            // Raises the stored unread count by one, e.g. 2 becomes 3; the count starts at 0 when
            // no row exists.
            dao.setUnreadCount(dao.getUnreadMessagesCount() + 1);
            broadcastContactChanged();
        }

        @Override
        public void onContactAgreed(String username) {
            broadcastContactChanged();
        }

        @Override
        public void onContactRefused(String username) {
            broadcastContactChanged();
        }
    }
}
