/*
 * Drives LoginActivity against the backend replacement in server, covering password and SMS-code
 * log-in and their refusals. Each test seeds a user on the server, fills and clicks the screen's
 * views through AccountTestBase helpers, then checks what the screen did (toasts, the next started
 * activity, finishing) and what it left in UserPrefs, the chat client and the server's User
 * record. Results that need a server answer are awaited with waitFor, waitForStart or
 * waitForToast; checks the screen makes on its own are read right after the click.
 */
package com.quabetix.easyworker.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.hyphenate.chat.EMClient;
import com.quabetix.easyworker.R;
import com.quabetix.easyworker.activity.EcmobileMainActivity;
import com.quabetix.easyworker.activity.account.LoginActivity;
import com.quabetix.easyworker.server.User;
import com.quabetix.easyworker.util.UserPrefs;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Jobs 1 and 2: logging in with a password or an SMS code on LoginActivity. */
public class LoginTest extends AccountTestBase {

    /**
     * A successful log-in is proven on four fronts: the main screen is started and this screen
     * finishes, UserPrefs holds the uid as a string and u_user_name as the nickname, and the chat
     * client's current user is the account's easemob name.
     */
    private static void assertLoggedIn(LoginActivity screen, User user) {
        waitForStart(screen, EcmobileMainActivity.class);
        assertTrue(screen.isFinishing());
        assertEquals(String.valueOf(user.uid), UserPrefs.getUid());
        assertEquals(user.u_user_name, UserPrefs.getNickname());
        assertEquals(user.easemob, EMClient.getInstance().getCurrentUser());
    }

    @Test
    public void logsInWithPassword() {
        User user = server.addUser("13800001001", "pass01", User.PERSON);
        LoginActivity screen = open(LoginActivity.class);
        fill(screen, R.id.edit_user, user.u_mobile);
        fill(screen, R.id.edit_pwd, "pass01");
        click(screen, R.id.btn_login);
        assertLoggedIn(screen, user);
        assertTrue(user.u_login_time > 0);
    }

    @Test
    public void logsInWithSmsCode() {
        User user = server.addUser("13800001002", "pass02", User.COMPANY);
        LoginActivity screen = open(LoginActivity.class);
        // Tapping txt_find_aaa switches the screen to SMS-code log-in, the mode the later
        // btn_login click is expected to use.
        click(screen, R.id.txt_find_aaa);
        fill(screen, R.id.edit_user, user.u_mobile);
        String code = requestCode(screen, R.id.txt_get_code, user.u_mobile);
        assertFalse("the spinner is gone once the code is sent", ShadowDialog.getLatestDialog().isShowing());
        fill(screen, R.id.edit_verify_code, code);
        click(screen, R.id.btn_login);
        assertLoggedIn(screen, user);
        assertEquals(User.COMPANY, UserPrefs.getGid());
        assertNull("the code is used up", server.lastCode(user.u_mobile));
    }

    @Test
    public void refusesEmptyMobileAndWrongPassword() {
        User user = server.addUser("13800001003", "pass03", User.PERSON);
        LoginActivity screen = open(LoginActivity.class);
        fill(screen, R.id.edit_user, "");
        fill(screen, R.id.edit_pwd, "pass03");
        click(screen, R.id.btn_login);
        // No wait here: the empty-mobile toast must already be showing when the click returns, so
        // the screen refuses before any request.
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());

        fill(screen, R.id.edit_user, user.u_mobile);
        fill(screen, R.id.edit_pwd, "wrong");
        click(screen, R.id.btn_login);
        // A wrong password is only caught by the server, so this toast is awaited; afterwards no
        // session is stored and no screen is started.
        waitForToast("密码错误");
        assertFalse(UserPrefs.isLoggedIn());
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void refusesWrongSmsCode() {
        User user = server.addUser("13800001004", "pass04", User.PERSON);
        LoginActivity screen = open(LoginActivity.class);
        click(screen, R.id.txt_find_aaa);
        fill(screen, R.id.edit_user, user.u_mobile);
        String code = requestCode(screen, R.id.txt_get_code, user.u_mobile);
        // Picks a code that cannot match the issued one: an issued 000000 gives 111111, any other
        // issued code gives 000000.
        fill(screen, R.id.edit_verify_code, code.equals("000000") ? "111111" : "000000");
        click(screen, R.id.btn_login);
        waitForToast("验证码错误");
        assertFalse(UserPrefs.isLoggedIn());
        assertEquals("the right code still works", code, server.lastCode(user.u_mobile));
    }

    @Test
    public void newMobileBySmsIsRegisteredAndStaysOnLogin() {
        String mobile = "13800001005";
        LoginActivity screen = open(LoginActivity.class);
        click(screen, R.id.txt_find_aaa);
        fill(screen, R.id.edit_user, mobile);
        fill(screen, R.id.edit_verify_code, requestCode(screen, R.id.txt_get_code, mobile));
        // Clears earlier toasts, including the one requestCode waited for, so the count below
        // covers only what follows the log-in click.
        ShadowToast.reset();
        click(screen, R.id.btn_login);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // 113: the new account's uid comes back; the screen only stops its spinner.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        // The server did create the account, yet no toast, stored session or next screen follows,
        // so the user stays on LoginActivity.
        assertNotNull(server.user(mobile));
        assertEquals(0, ShadowToast.shownToastCount());
        assertFalse(UserPrefs.isLoggedIn());
        assertNull(shadowOf(screen).getNextStartedActivity());
    }
}
