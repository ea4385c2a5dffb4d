/*
 * Exercises the profile tab's system messages end to end by seeding messages on the test server
 * with api().sendMessage and then driving the real screens. The main screen's fourth tab shows an
 * unread badge, which opens a message list, and a row opens a detail screen whose right top button
 * deletes the message. Each step is checked both on screen and against the server's records
 * through api().messages. The last test opens the detail screen directly with intent extras so
 * that a different logged-in user tries to delete someone else's message.
 */
package com.quabetix.easyworker.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.mykar.framework.model.core.ModelLoader;
import com.quabetix.easyworker.R;
import com.quabetix.easyworker.activity.EcmobileMainActivity;
import com.quabetix.easyworker.activity.account.ContextActivity;
import com.quabetix.easyworker.activity.account.ContextmsgActivity;
import com.quabetix.easyworker.model.UserModel.UserModel;
import com.quabetix.easyworker.server.User;

import java.util.Map;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class MessagesTest extends ProfileTestBase {

    /**
     * Opens the main screen, switches to the profile tab and blocks until the unread badge text
     * equals count exactly, so an empty count waits for a blank badge.
     */
    private static EcmobileMainActivity profileWithUnread(User user, String count) {
        EcmobileMainActivity main = open(EcmobileMainActivity.class);
        click(main.findViewById(R.id.toolbar_tabfour_layout));
        TextView unread = main.findViewById(R.id.main_tv_num);
        waitFor(() -> count.equals(text(unread)));
        return main;
    }

    @Test
    public void systemMessageIsReadThenDeleted() {
        User user = newUser(User.PERSON);
        // The returned ids are kept so the helper message() can later look each record up on the
        // server.
        int older = api().sendMessage(user, "欢迎", "欢迎使用小前");
        int newer = api().sendMessage(user, "订单提醒", "您有一个新订单");

        EcmobileMainActivity main = profileWithUnread(user, "2");
        click(main.findViewById(R.id.bt_p_gold_xiaoxi));
        ContextActivity list = follow(started(main, ContextActivity.class));
        ListView rows = list.findViewById(R.id.list_details);
        // The adapter is checked for null before its count, and the list needs both rows before it
        // can be inspected.
        waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 2);
        // Robolectric does not lay out ListView rows by itself, and without this getChildAt(0)
        // would return null.
        shadowOf(rows).populateItems();
        // Row 0 holds the message sent last, so the list is newest first.
        assertEquals("您有一个新订单", text(rows.getChildAt(0).findViewById(R.id.name)));

        shadowOf(rows).performItemClick(0);
        Intent opened = started(list, ContextmsgActivity.class);
        // Opening a message flips its type from 0 to 1 on the server, while the untouched older
        // message stays at 0.
        waitFor(() -> (Integer) message(user, newer).get("type") == 1);
        assertEquals(0, message(user, older).get("type"));

        // The detail screen is started with the intent the list built, so its title, context and
        // id extras come from the clicked row.
        ContextmsgActivity detail = follow(opened);
        assertEquals("订单提醒", text(detail.findViewById(R.id.title)));
        assertEquals("您有一个新订单", text(detail.findViewById(R.id.context)));
        // The delete succeeds only when the toast shows, the screen finishes and the server keeps
        // just the older message.
        clickRight(detail);
        waitForToast("删除成功");
        assertEquals(true, detail.isFinishing());
        assertEquals(1, api().messages(user).size());
        assertEquals(older, api().messages(user).get(0).get("id"));

        // A fresh main screen must count one unread message after the deletion.
        EcmobileMainActivity back = profileWithUnread(user, "1");
        assertEquals("1", text(back.findViewById(R.id.main_tv_num)));
    }

    @Test
    public void withoutMessagesTheListDoesNotOpen() {
        User user = newUser(User.PERSON);
        // the user model is one instance for the whole run: forget the count of an earlier user
        ModelLoader.getModel(UserModel.class).sum = 0;
        // With the count reset and no messages sent, the badge is expected to read as an empty
        // string.
        EcmobileMainActivity main = profileWithUnread(user, "");
        click(main.findViewById(R.id.bt_p_gold_xiaoxi));
        assertEquals("暂无系统消息", ShadowToast.getTextOfLatestToast());
        // Tapping messages with none only shows a toast and starts no activity.
        assertEquals(null, shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void anotherUsersMessageCannotBeDeleted() {
        User owner = newUser(User.PERSON);
        int id = api().sendMessage(owner, "私信", "只给本人");
        // The second newUser call logs in as another account, so the detail screen acts for
        // someone who does not own the message.
        newUser(User.PERSON);
        // The id travels as a String extra, which is how this screen is opened here.
        ContextmsgActivity detail = open(ContextmsgActivity.class, new Intent()
                .putExtra("title", "私信").putExtra("time", "0").putExtra("context", "只给本人").putExtra("id", "" + id));
        clickRight(detail);
        // The server refuses the delete, so the screen stays open and the owner still has the
        // message.
        waitForToast("消息不存在");
        assertFalse(detail.isFinishing());
        assertEquals(1, api().messages(owner).size());
    }

    /**
     * Scans the user's messages linearly and returns the first one whose id matches. It throws
     * AssertionError when none matches, so a vanished message fails the test with a clear reason.
     */
    private static Map<String, Object> message(User user, int id) {
        for (Map<String, Object> m : api().messages(user)) {
            if ((Integer) m.get("id") == id) return m;
        }
        throw new AssertionError("no message " + id);
    }
}
