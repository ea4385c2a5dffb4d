/*
 * Tests the friend, contact, group and chat screens against the test server and the Hyphenate chat
 * client together. Users are created on the server, then signed in to the app with login and to
 * chat with chatLogin. Tests change who is acting by calling chatLogin with another user's easemob
 * id before the next client call, so every EMClient call acts as whoever signed in last. Screens
 * are built with open, list rows are rendered with row, and find looks up widgets by type or
 * visible text. PhoneBook is registered under the contacts authority and answers every query with
 * a cursor the test sets.
 */
package com.quabetix.easyworker.rest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.quabetix.easyworker.AppTest;
import com.quabetix.easyworker.R;
import com.quabetix.easyworker.activity.msg.AddFriendsActivity;
import com.quabetix.easyworker.activity.msg.MyFriendsActivity;
import com.quabetix.easyworker.activity.msg.NewFriendsActivity;
import com.quabetix.easyworker.activity.msg.PhotoContactActivity;
import com.quabetix.easyworker.server.User;
import com.quabetix.hyphenate.hxim.ui.ChatActivity;
import com.quabetix.hyphenate.hxim.ui.GroupsActivity;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class ChatFriendsTest extends AppTest {

    /** Logs in to the app and to chat, as LoginActivity does after a login. */
    private static User enter(String mobile) {
        User u = login(mobile, User.PERSON);
        chatLogin(u.easemob);
        return u;
    }

    /**
     * The easemob id serves as both name and password. onError throws so a failed chat login stops
     * the test instead of leaving the client on the previous account.
     */
    private static void chatLogin(String easemob) {
        EMClient.getInstance().login(easemob, easemob, new EMCallBack() {
            public void onSuccess() {
            }

            public void onError(int code, String error) {
                throw new AssertionError(error);
            }

            public void onProgress(int progress, String status) {
            }
        });
    }

    private static <T extends Activity> T open(Class<T> type) {
        // setup takes the screen through creation to resume, so views and first loads have started
        // before the test reads them.
        return Robolectric.buildActivity(type, new Intent(RuntimeEnvironment.getApplication(), type)).setup().get();
    }

    private static View row(ListView list, int position) {
        // Gives the list a size, then asks the adapter for a fresh view at position with nothing
        // to recycle. Clicks on the returned view only reach listeners the adapter set in getView.
        list.measure(0, 0);
        return list.getAdapter().getView(position, null, list);
    }

    private static String rowText(ListView list, int position, int id) {
        return ((TextView) row(list, position).findViewById(id)).getText().toString();
    }

    private static void search(AddFriendsActivity activity, String keyword) {
        EditText edit = activity.findViewById(R.id.edit_mobile);
        edit.setText(keyword);
        // The search runs through the keyboard's search action, not a button.
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    @Test
    public void addFriendThenAcceptTheInvitation() {
        // b exists only on the server, and only a signs in, so the invitation is sent from a.
        User b = server.addUser("13900000012", "123456", User.PERSON);
        User a = enter("13900000011");
        AddFriendsActivity add = open(AddFriendsActivity.class);
        search(add, b.u_mobile);
        ListView results = add.findViewById(R.id.list_data);
        // Search results arrive asynchronously; exactly one row, for b's mobile, is expected.
        waitFor(() -> results.getAdapter() != null && results.getAdapter().getCount() == 1);
        assertEquals(b.u_mobile, rowText(results, 0, R.id.txt_mobile));
        // Clearing toasts first makes the wait below end on the toast the add button raises, not
        // on an older one.
        ShadowToast.reset();
        row(results, 0).findViewById(R.id.btn_yes).performClick();
        waitFor(() -> ShadowToast.getLatestToast() != null);

        // Signs app and chat in as b, the invitee.
        enter(b.u_mobile);
        NewFriendsActivity requests = open(NewFriendsActivity.class);
        ListView pending = requests.findViewById(R.id.list_new_friends);
        // The pending list is read without waiting, so it has to be filled by the time setup
        // returns.
        assertEquals(1, pending.getAdapter().getCount());
        // the invitation row shows who sent it: nick and mobile
        assertEquals(a.u_user_name, rowText(pending, 0, R.id.txt_nickname));
        assertEquals(a.u_mobile, rowText(pending, 0, R.id.txt_mobile));
        row(pending, 0).findViewById(R.id.btn_yes).performClick();
        ListView agreed = requests.findViewById(R.id.list_old_friends);
        waitFor(() -> agreed.getAdapter().getCount() == 1);
        // Accepting moves the row from the new list to the agreed list, leaving the new list
        // empty.
        assertEquals(0, ((ListView) requests.findViewById(R.id.list_new_friends)).getAdapter().getCount());
        // Chat is switched back to a so the contact list comes from a's side; b must be on it,
        // showing the acceptance reached the chat service.
        chatLogin(a.easemob);
        assertTrue(contactsOfMe().contains(b.easemob));
    }

    private static List<String> contactsOfMe() {
        try {
            // A checked exception from the server call becomes an AssertionError, so callers need
            // not declare it.
            return EMClient.getInstance().contactManager().getAllContactsFromServer();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void searchWithEmptyKeywordFindsNobody() {
        server.addUser("13900000022", "123456", User.PERSON);
        enter("13900000021");
        AddFriendsActivity add = open(AddFriendsActivity.class);
        // A keyword of two spaces still gives the list an adapter, with zero rows.
        search(add, "  ");
        ListView results = add.findViewById(R.id.list_data);
        waitFor(() -> results.getAdapter() != null);
        assertEquals(0, results.getAdapter().getCount());
    }

    @Test
    public void friendListOpensTheChatThatSendsAndReceives() throws Exception {
        User b = enter("13900000032");
        User a = enter("13900000031");
        // The friendship is made through the chat client alone: a invites b, b accepts and sends
        // one message, then a signs back in before any screen opens.
        EMClient.getInstance().contactManager().addContact(b.easemob, "x^^" + a.u_mobile);
        chatLogin(b.easemob);
        EMClient.getInstance().contactManager().acceptInvitation(a.easemob);
        EMClient.getInstance().chatManager().sendMessage(EMMessage.createTxtSendMessage("在吗", a.easemob));
        chatLogin(a.easemob);

        MyFriendsActivity friends = open(MyFriendsActivity.class);
        ListView list = friends.findViewById(R.id.list_friends);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        // The header count has to match the single friend.
        assertEquals("好友(1)", ((TextView) friends.findViewById(R.id.txt_friends_nums)).getText().toString());
        assertEquals(b.u_user_name, rowText(list, 0, R.id.txt_nickname));
        // Clicking the first friend has to start ChatActivity, and the recorded intent is then
        // used to build it.
        list.performItemClick(row(list, 0), 0, 0);
        Intent started = shadowOf(friends).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), started.getComponent().getClassName());

        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, started).setup().get();
        ListView messages = findList(chat.getWindow().getDecorView());
        // the message sent before the screen opened is shown once, from the conversation
        assertEquals(1, messages.getAdapter().getCount());
        // Incoming rows read as the sender's easemob id, a colon, then the text.
        assertEquals(b.easemob + ": 在吗", messages.getAdapter().getItem(0));
        chatLogin(b.easemob);
        // b sends a second message while a's chat screen is open; chat is switched back to a
        // before waiting for the list to grow to two.
        EMClient.getInstance().chatManager().sendMessage(EMMessage.createTxtSendMessage("你好", a.easemob));
        chatLogin(a.easemob);
        waitFor(() -> messages.getAdapter().getCount() == 2);
        assertEquals(b.easemob + ": 你好", messages.getAdapter().getItem(1));
        EditText input = findEdit(chat.getWindow().getDecorView());
        input.setText("在的");
        // The send button is found by its visible text "发送".
        clickText(chat.getWindow().getDecorView(), "发送");
        waitFor(() -> messages.getAdapter().getCount() == 3);
        // Rows of one's own messages begin with "我" instead of an id.
        assertEquals("我: 在的", messages.getAdapter().getItem(2));
        chatLogin(b.easemob);
        // b's conversation with a holds all three messages in order, so index 2 is the one a just
        // sent, showing it left the device and not only the list.
        List<EMMessage> held = EMClient.getInstance().chatManager().getConversation(a.easemob).getAllMessages();
        assertEquals("在的", ((EMTextMessageBody) held.get(2).getBody()).getMessage());
    }

    @Test
    public void phoneContactsSplitIntoFriendsAndNewOnes() throws Exception {
        User friend = enter("13900000042");
        User stranger = server.addUser("13900000043", "123456", User.PERSON);
        User a = enter("13900000041");
        EMClient.getInstance().contactManager().addContact(friend.easemob, "x^^" + a.u_mobile);
        chatLogin(friend.easemob);
        EMClient.getInstance().contactManager().acceptInvitation(a.easemob);
        chatLogin(a.easemob);
        // Four contacts: the friend's number with spaces, the stranger's with +86 and dashes, an
        // unregistered mobile and a landline. The assertions below need both formatted numbers
        // matched to plain mobiles, and the other two kept out.
        MatrixCursor phones = new MatrixCursor(new String[] {"display_name", "data1", "photo_id", "contact_id"});
        phones.addRow(new Object[] {"老朋友", "139 0000 0042", 0L, 1L});
        phones.addRow(new Object[] {"新朋友", "+86 139-0000-0043", 0L, 2L});
        phones.addRow(new Object[] {"未注册", "13900000049", 0L, 3L});
        phones.addRow(new Object[] {"座机", "02012345678", 0L, 4L});
        // Both steps come before the screen opens, so its query already gets these rows.
        Robolectric.setupContentProvider(PhoneBook.class, ContactsContract.AUTHORITY);
        PhoneBook.cursor = phones;

        PhotoContactActivity screen = open(PhotoContactActivity.class);
        ListView known = screen.findViewById(R.id.list_old_friends);
        ListView fresh = screen.findViewById(R.id.list_new_friends);
        waitFor(() -> known.getAdapter() != null && fresh.getAdapter() != null);
        // Each list holds one row: the friend goes to the known list, the registered non-friend to
        // the new list.
        assertEquals(1, known.getAdapter().getCount());
        assertEquals(friend.u_mobile, rowText(known, 0, R.id.txt_mobile));
        assertEquals(1, fresh.getAdapter().getCount());
        assertEquals(stranger.u_mobile, rowText(fresh, 0, R.id.txt_mobile));
    }

    @Test
    public void aContactWithoutANumberDoesNotStopTheLoad() throws Exception {
        User stranger = server.addUser("13900000063", "123456", User.PERSON);
        enter("13900000061");
        MatrixCursor phones = new MatrixCursor(new String[] {"display_name", "data1", "photo_id", "contact_id"});
        // The empty number comes first, so a load that stopped on it would leave the new list
        // without the stranger.
        phones.addRow(new Object[] {"无号码", "", 0L, 1L});
        phones.addRow(new Object[] {"新朋友", "13900000063", 0L, 2L});
        Robolectric.setupContentProvider(PhoneBook.class, ContactsContract.AUTHORITY);
        PhoneBook.cursor = phones;

        PhotoContactActivity screen = open(PhotoContactActivity.class);
        ListView fresh = screen.findViewById(R.id.list_new_friends);
        waitFor(() -> fresh.getAdapter() != null);
        assertEquals(stranger.u_mobile, rowText(fresh, 0, R.id.txt_mobile));
    }

    @Test
    public void groupsScreenListsNoGroups() {
        enter("13900000051");
        GroupsActivity groups = open(GroupsActivity.class);
        ListView list = findList(groups.getWindow().getDecorView());
        assertEquals(0, list.getAdapter().getCount());
        // The empty view must be visible, not only the adapter empty.
        assertEquals(View.VISIBLE, list.getEmptyView().getVisibility());
    }

    /**
     * Query ignores its arguments and returns the static cursor; writes change nothing. The static
     * field outlives a single test, so each test that opens the contact screen sets it first.
     */
    public static class PhoneBook extends ContentProvider {
        static Cursor cursor;

        public boolean onCreate() {
            return true;
        }

        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            return cursor;
        }

        public String getType(Uri uri) {
            return null;
        }

        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    static ListView findList(View v) {
        return (ListView) find(v, ListView.class, null);
    }

    static EditText findEdit(View v) {
        return (EditText) find(v, EditText.class, null);
    }

    static void clickText(View root, String text) {
        find(root, TextView.class, text).performClick();
    }

    /**
     * Depth-first search that checks a view before its children and returns the first match in
     * child order, or null. With a non-null text the matched view is cast to TextView, so that
     * text should only go with TextView or a subclass as type.
     */
    private static View find(View v, Class<?> type, String text) {
        if (type.isInstance(v) && (text == null || text.equals(((TextView) v).getText().toString()))) return v;
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View found = find(g.getChildAt(i), type, text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
