/*
 * Drives the company side of the profile screens against the shared test server. It covers
 * managing sub-accounts through the list and bind screens, the checks on a new sub-account,
 * refusing the list to a personal account, asking for the company's own base info before releasing
 * a position, and listing interview comments. Tests create a fresh user through ProfileTestBase,
 * open screens, follow the activities those screens start and hand results back to the screens
 * that asked. They then compare the screens with the server's user and sub-account records.
 */
package com.quabetix.easyworker.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.quabetix.easyworker.R;
import com.quabetix.easyworker.activity.EcmobileMainActivity;
import com.quabetix.easyworker.activity.comment.CommentListActivity;
import com.quabetix.easyworker.activity.company.BindChildAccountActivity;
import com.quabetix.easyworker.activity.company.ChildAccountListActivity;
import com.quabetix.easyworker.model.CommentModel.CommentModel;
import com.quabetix.easyworker.model.CommentModel.ICommentModelDelegate;
import com.quabetix.easyworker.protocol.EVALUATE;
import com.quabetix.easyworker.server.User;

import java.io.IOException;
import java.lang.reflect.Proxy;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class CompanyTest extends ProfileTestBase {

    /**
     * Opens the main screen, switches to the fourth tab and waits for the company panel to show;
     * the personal panel must then be hidden.
     */
    private static EcmobileMainActivity openCompanyProfile(User company) {
        EcmobileMainActivity main = open(EcmobileMainActivity.class);
        click(main.findViewById(R.id.toolbar_tabfour_layout));
        View companyButtons = main.findViewById(R.id.view_company);
        waitFor(() -> companyButtons.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, main.findViewById(R.id.view_personal).getVisibility());
        return main;
    }

    private static void fill(Activity screen, int id, String value) {
        ((TextView) screen.findViewById(id)).setText(value);
    }

    /**
     * Taps the avatar row and picks the photo item in the popup. It then answers the
     * started-for-result request with a PNG that ProfileTest.pngFile makes in the given color.
     */
    private static void pickAvatar(BindChildAccountActivity screen, int color) throws IOException {
        click(screen.findViewById(R.id.bt_avatar));
        click(popupView(R.id.takePhoto));
        Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(ProfileTest.pngFile(screen, color))));
    }

    /**
     * Waits until the adapter reports exactly count rows. populateItems then makes the ListView
     * create its child views, which the tests read with getChildAt.
     */
    private static ListView rowsOf(ChildAccountListActivity list, int count) {
        ListView rows = list.findViewById(R.id.lv_account);
        waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == count);
        shadowOf(rows).populateItems();
        return rows;
    }

    @Test
    public void subAccountIsAddedEditedAndDeleted() throws IOException {
        User company = newUser(User.COMPANY);
        // A sub-account mobile that differs from the company's only in its first four characters;
        // for example, 13800001234 would become 13850001234.
        String subMobile = "1385" + company.u_mobile.substring(4);
        EcmobileMainActivity main = openCompanyProfile(company);
        click(main.findViewById(R.id.bt_bind));
        ChildAccountListActivity list = follow(started(main, ChildAccountListActivity.class));
        rowsOf(list, 0);

        click(list.findViewById(R.id.btn_bind));
        // The list's add button requests the bind screen with edit_type 1. A row opens it with 2,
        // and releasing a position opens it with 5.
        Intent addIntent = shadowOf(list).getNextStartedActivityForResult().intent;
        assertEquals(1, addIntent.getIntExtra("edit_type", 0));
        BindChildAccountActivity add = follow(addIntent);
        pickAvatar(add, 0xff884400);
        fill(add, R.id.edit_mobile, subMobile);
        fill(add, R.id.edit_pwd, "654321");
        fill(add, R.id.edit_name, "张会计");
        fill(add, R.id.edit_position, "会计");
        // Saving creates a user with this mobile and password and uploads the avatar, so u_img
        // lies under the server's base URL. It also links exactly one sub-account to the company.
        click(add.findViewById(R.id.btn_save));
        waitForToast("保存成功");
        assertTrue(add.isFinishing());
        User sub = server.user(subMobile);
        assertEquals("654321", sub.password);
        assertEquals("张会计", sub.u_actual_name);
        assertEquals("会计", sub.u_job);
        assertTrue(sub.u_img.startsWith(server.baseUrl()));
        assertEquals(1, api().subAccounts(company).size());

        // The list reloads only when it gets the bind screen's result for its request, so that
        // result is passed back by hand.
        shadowOf(list).receiveResult(addIntent, shadowOf(add).getResultCode(), null);
        ListView rows = rowsOf(list, 1);
        View row = rows.getChildAt(0);
        assertEquals(subMobile, text(row.findViewById(R.id.txt_account)));
        assertEquals("会计", text(row.findViewById(R.id.txt_position)));

        // Tapping the row opens the bind screen for editing with the mobile filled in. Saving a
        // new position changes u_job and keeps the password.
        shadowOf(rows).performItemClick(0);
        Intent editIntent = shadowOf(list).getNextStartedActivityForResult().intent;
        assertEquals(2, editIntent.getIntExtra("edit_type", 0));
        BindChildAccountActivity edit = follow(editIntent);
        assertEquals(subMobile, text(edit.findViewById(R.id.edit_mobile)));
        fill(edit, R.id.edit_position, "财务主管");
        click(edit.findViewById(R.id.btn_save));
        waitForToast("保存成功");
        assertEquals("财务主管", sub.u_job);
        assertEquals("654321", sub.password);

        // Deleting goes through a new bind screen built from the same edit intent and removes both
        // the link and the user. The list is then given RESULT_OK so it reloads empty.
        BindChildAccountActivity delete = follow(editIntent);
        click(delete.findViewById(R.id.btn_delete));
        waitForToast("删除成功");
        assertTrue(api().subAccounts(company).isEmpty());
        assertNull(server.user(subMobile));
        shadowOf(list).receiveResult(editIntent, Activity.RESULT_OK, null);
        rowsOf(list, 0);
    }

    @Test
    public void subAccountNeedsAnAvatarAValidAndFreeMobile() throws IOException {
        User company = newUser(User.COMPANY);
        // A registered person whose mobile is close to the company's, used for the duplicate
        // check.
        User taken = server.addUser("1384" + company.u_mobile.substring(4), "123456", User.PERSON);
        BindChildAccountActivity add = open(BindChildAccountActivity.class, new Intent().putExtra("edit_type", 1));
        fill(add, R.id.edit_name, "李出纳");
        fill(add, R.id.edit_position, "出纳");
        fill(add, R.id.edit_pwd, "111111");
        fill(add, R.id.edit_mobile, taken.u_mobile);
        click(add.findViewById(R.id.btn_save));
        // The avatar is checked before the mobile, and both checks answer at once, so the toast is
        // read without waiting. A duplicate mobile is caught only by the server, hence
        // waitForToast and the screen staying open.
        assertEquals("请选择头像", ShadowToast.getTextOfLatestToast());

        pickAvatar(add, 0xff123456);
        fill(add, R.id.edit_mobile, "1234");
        click(add.findViewById(R.id.btn_save));
        assertEquals("请正确填写手机号", ShadowToast.getTextOfLatestToast());

        fill(add, R.id.edit_mobile, taken.u_mobile);
        click(add.findViewById(R.id.btn_save));
        waitForToast("该手机号已注册");
        assertFalse(add.isFinishing());
        assertTrue(api().subAccounts(company).isEmpty());
    }

    @Test
    public void personalAccountHasNoSubAccounts() {
        newUser(User.PERSON);
        ChildAccountListActivity list = open(ChildAccountListActivity.class);
        // For a personal account the list screen shows a toast and never sets an adapter.
        waitForToast("仅企业账号可用");
        assertNull(((ListView) list.findViewById(R.id.lv_account)).getAdapter());
    }

    @Test
    public void releasePositionAsksForTheMissingBaseInfoFirst() {
        User company = newUser(User.COMPANY);
        EcmobileMainActivity main = openCompanyProfile(company);
        click(main.findViewById(R.id.bt_release_position));
        // The screen starts only after the button's work completes, so the test waits for it
        // before reading the intent.
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent intent = started(main, BindChildAccountActivity.class);
        // For this new company, edit_type 5 opens the bind screen prefilled with u_user_name. A
        // missing position is refused before anything is saved.
        assertEquals(5, intent.getIntExtra("edit_type", 0));
        BindChildAccountActivity info = follow(intent);
        assertEquals(company.u_user_name, text(info.findViewById(R.id.edit_name)));
        fill(info, R.id.edit_name, "陈经理");
        click(info.findViewById(R.id.btn_save));
        assertEquals("请输入公司职位", ShadowToast.getTextOfLatestToast());
        fill(info, R.id.edit_position, "人事经理");
        click(info.findViewById(R.id.btn_save));
        waitForToast("保存成功");
        assertTrue(info.isFinishing());
        assertEquals("陈经理", company.u_actual_name);
        assertEquals("人事经理", company.u_job);

        // Once the name and position are saved, the same button opens a screen that shows the
        // position and has no save button.
        click(main.findViewById(R.id.bt_release_position));
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        BindChildAccountActivity own = follow(started(main, BindChildAccountActivity.class));
        assertEquals("人事经理", text(own.findViewById(R.id.edit_position)));
        assertEquals(View.GONE, own.findViewById(R.id.btn_save).getVisibility());
    }

    @Test
    public void interviewCommentsOfTheCompanyAreListed() {
        User company = newUser(User.COMPANY);
        User candidate = newUser(User.PERSON);
        candidate.u_user_name = "求职者甲";
        EVALUATE comment = new EVALUATE();
        comment.setC_id(company.uid);
        comment.setE_process("面试官很专业");
        comment.setE_interviewer(5);
        comment.setE_narrative(4);
        comment.setE_setting(3);
        // The comment is sent through CommentModel with a proxy delegate whose every call returns
        // null. Only net4submitCommentSuccess sets the flag, and the test waits for it so the
        // comment is stored before the company looks.
        boolean[] sent = {false};
        new CommentModel().submitComment(comment.getParams(), (ICommentModelDelegate) Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class<?>[] {ICommentModelDelegate.class}, (proxy, method, args) -> {
                    if (method.getName().equals("net4submitCommentSuccess")) sent[0] = true;
                    return null;
                }));
        waitFor(() -> sent[0]);

        login(company.u_mobile, User.COMPANY);
        EcmobileMainActivity main = openCompanyProfile(company);
        click(main.findViewById(R.id.bt_comment));
        CommentListActivity list = follow(started(main, CommentListActivity.class));
        TextView total = list.findViewById(R.id.txt_total_comment);
        // A total of 1 means the list has loaded. The composite score here equals the mean of the
        // three marks, (5+4+3)/3 = 4.0.
        waitFor(() -> "1".equals(text(total)));
        assertEquals("4.0", text(list.findViewById(R.id.txt_composite_comment)));
        ListView rows = list.findViewById(R.id.list_comment);
        shadowOf(rows).populateItems();
        // The first comment row follows any header views, so its index is the header count.
        View row = rows.getChildAt(rows.getHeaderViewsCount());
        assertEquals("求职者甲", text(row.findViewById(R.id.txt_interview_name)));
        assertEquals("面试官很专业", text(row.findViewById(R.id.txt_comment_process)));
    }
}
