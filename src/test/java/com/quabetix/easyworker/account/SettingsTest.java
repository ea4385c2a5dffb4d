/*
 * Covers password reset and change, log-out, e-mail binding and mobile change. Most tests log in
 * with AppTest's login helper, open SettingsActivity, tap a row and build the screen it starts
 * from the captured intent; openFromSettings bundles those steps. Results are checked on the
 * server's User record (password, pendingMail, u_mobile), in UserPrefs and the chat client, and
 * through toasts. Checks a screen makes locally are read right after the click, while server
 * answers are awaited with waitForToast or waitFor.
 */
package com.quabetix.easyworker.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.quabetix.easyworker.R;
import com.quabetix.easyworker.activity.EcmobileMainActivity;
import com.quabetix.easyworker.activity.account.BindMailActivity;
import com.quabetix.easyworker.activity.account.ForgetPwdActivity;
import com.quabetix.easyworker.activity.account.LoginActivity;
import com.quabetix.easyworker.activity.account.ModifyPwdActivity;
import com.quabetix.easyworker.activity.account.VerifyMobileActivity;
import com.quabetix.easyworker.activity.profile.SettingsActivity;
import com.quabetix.easyworker.component.Custom_FillInfoBtn;
import com.quabetix.easyworker.server.User;
import com.quabetix.easyworker.util.UserPrefs;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Jobs 5 to 9: passwords, log-out, e-mail and mobile, mostly reached from Settings. */
public class SettingsTest extends AccountTestBase {

    /**
     * Returns a code that cannot equal the issued one: 000000 gives 111111, anything else gives
     * 000000.
     */
    private static String wrong(String code) {
        return code.equals("000000") ? "111111" : "000000";
    }

    /** Logs in, opens Settings and returns the screen that the given row opens. */
    private static Activity openFromSettings(User user, int row, Class<? extends Activity> expected) {
        // Logs in through AppTest before Settings opens, so the row's screen acts for this user.
        login(user.u_mobile, user.u_type);
        SettingsActivity settings = open(SettingsActivity.class);
        click(settings, row);
        // The intent Settings started is captured and replayed into a freshly built activity of
        // the expected class.
        return open(expected, waitForStart(settings, expected));
    }

    @Test
    public void resetsForgottenPassword() {
        User user = server.addUser("13800003001", "old001", User.PERSON);
        LoginActivity login = open(LoginActivity.class);
        click(login, R.id.txt_find_pwd);
        ForgetPwdActivity screen = open(ForgetPwdActivity.class, waitForStart(login, ForgetPwdActivity.class));
        fill(screen, R.id.edit_mobile, user.u_mobile);
        fill(screen, R.id.edit_verify_code, requestCode(screen, R.id.txt_get_code, user.u_mobile));
        fill(screen, R.id.edit_new_pwd, "new001");
        fill(screen, R.id.edit_sure_pwd, "new001");
        click(screen, R.id.btn_sure);
        // Success shows only as the screen finishing, so the test waits for that before reading
        // the new password off the server record.
        waitFor(screen::isFinishing);
        assertEquals("new001", user.password);
    }

    @Test
    public void resetRefusesEmptyMobileWrongCodeAndUnequalPasswords() {
        User user = server.addUser("13800003002", "old002", User.PERSON);
        ForgetPwdActivity screen = open(ForgetPwdActivity.class);
        click(screen, R.id.txt_get_code);
        // The empty-mobile check is local, so its toast is read without waiting.
        assertEquals("请输入手机号码", ShadowToast.getTextOfLatestToast());

        fill(screen, R.id.edit_mobile, user.u_mobile);
        String code = requestCode(screen, R.id.txt_get_code, user.u_mobile);
        fill(screen, R.id.edit_verify_code, wrong(code));
        fill(screen, R.id.edit_new_pwd, "new002");
        fill(screen, R.id.edit_sure_pwd, "new002");
        click(screen, R.id.btn_sure);
        waitForToast("验证码错误");
        assertFalse(screen.isFinishing());
        // A wrong code keeps the screen open and leaves the stored password as it was.
        assertEquals("old002", user.password);

        // The right code is restored so only the unequal passwords can cause the refusal, and that
        // check answers at once.
        fill(screen, R.id.edit_verify_code, code);
        fill(screen, R.id.edit_sure_pwd, "new003");
        click(screen, R.id.btn_sure);
        assertEquals("密码不一致", ShadowToast.getTextOfLatestToast());
        assertEquals("old002", user.password);
    }

    /** Fills the password change form and submits it. */
    private static void changePassword(Activity screen, String old, String changed) {
        // Both new-password fields get the same value, so callers only vary the old password.
        fill(screen, R.id.edit_old_pwd, old);
        fill(screen, R.id.edit_new_pwd, changed);
        fill(screen, R.id.edit_sure_pwd, changed);
        click(screen, R.id.btn_sure);
    }

    @Test
    public void changesPassword() {
        User user = server.addUser("13800003003", "123456", User.PERSON);
        Activity screen = openFromSettings(user, R.id.bt_modify_pwd, ModifyPwdActivity.class);
        changePassword(screen, "123456", "new003");
        waitFor(screen::isFinishing);
        assertEquals("new003", user.password);
    }

    @Test
    public void passwordChangeNeedsOldPassword() {
        User user = server.addUser("13800003004", "123456", User.PERSON);
        login(user.u_mobile, user.u_type);
        ModifyPwdActivity screen = open(ModifyPwdActivity.class);
        changePassword(screen, "654321", "new004");
        waitForToast("原密码错误");
        assertEquals("123456", user.password);
    }

    @Test
    public void logsOutAndEndsTheSession() {
        User user = server.addUser("13800003005", "123456", User.PERSON);
        // Logs in through the screen so the chat client has a current user, checked before
        // log-out.
        LoginActivity login = open(LoginActivity.class);
        fill(login, R.id.edit_user, user.u_mobile);
        fill(login, R.id.edit_pwd, "123456");
        click(login, R.id.btn_login);
        waitForStart(login, EcmobileMainActivity.class);
        assertEquals(user.easemob, EMClient.getInstance().getCurrentUser());
        SettingsActivity settings = open(SettingsActivity.class);
        click(settings, R.id.bt_logout);
        waitForStart(settings, LoginActivity.class);
        assertTrue(ShadowToast.showedToast("退出登录成功"));
        assertFalse(UserPrefs.isLoggedIn());
        assertNull(EMClient.getInstance().getCurrentUser());

        // After log-out the password screen must refuse with the please-log-in toast and leave the
        // password unchanged.
        ModifyPwdActivity screen = open(ModifyPwdActivity.class);
        changePassword(screen, "123456", "new005");
        waitForToast("请先登录");
        assertEquals("123456", user.password);
    }

    @Test
    public void bindsEmail() {
        User user = server.addUser("13800003006", "123456", User.PERSON);
        Activity screen = openFromSettings(user, R.id.bt_mail, BindMailActivity.class);
        fill(screen, R.id.edit_mail, "wei@mail.example");
        click(screen, R.id.btn_sure);
        waitForToast("验证邮寄已发送");
        // On success the button's own text is replaced by the same message as the toast.
        assertEquals("验证邮寄已发送", ((TextView) screen.findViewById(R.id.btn_sure)).getText().toString());
        // The address is held in pendingMail on the server record.
        assertEquals("wei@mail.example", user.pendingMail);
    }

    @Test
    public void emailMustBeGivenAndWellFormed() {
        User user = server.addUser("13800003007", "123456", User.PERSON);
        login(user.u_mobile, user.u_type);
        BindMailActivity screen = open(BindMailActivity.class);
        // Empty input is refused locally; the malformed address below is only refused after a
        // wait.
        click(screen, R.id.btn_sure);
        assertEquals("请填写邮箱", ShadowToast.getTextOfLatestToast());
        fill(screen, R.id.edit_mail, "wei.mail.example");
        click(screen, R.id.btn_sure);
        waitForToast("邮箱格式不正确");
        assertNull(user.pendingMail);
    }

    @Test
    public void changesMobile() {
        User user = server.addUser("13800003008", "123456", User.PERSON);
        login(user.u_mobile, user.u_type);
        SettingsActivity settings = open(SettingsActivity.class);
        click(settings, R.id.bt_mobile);
        Intent verify = waitForStart(settings, VerifyMobileActivity.class);
        // Settings opens the verify screen with verify_type 1; the refusal test below opens it
        // with the same extra.
        assertEquals(1, verify.getIntExtra("verify_type", 0));
        VerifyMobileActivity screen = open(VerifyMobileActivity.class, verify);
        String mobile = "13800003009";
        fill(screen, R.id.edit_mobile, mobile);
        fill(screen, R.id.edit_verify_code, requestCode(screen, R.id.txt_get_code, mobile));
        click(screen, R.id.btn_sure);
        waitForToast("更换成功");
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals(mobile, user.u_mobile);

        // The verify screen's result intent is fed back to Settings by hand, which then shows the
        // new mobile on the bt_mobile row.
        shadowOf(settings).receiveResult(verify, Activity.RESULT_OK, shadowOf(screen).getResultIntent());
        assertEquals(mobile, ((Custom_FillInfoBtn) settings.findViewById(R.id.bt_mobile)).getRightTxt());
    }

    @Test
    public void mobileChangeRefusesTakenMobileAndWrongCode() {
        User user = server.addUser("13800003010", "123456", User.PERSON);
        User other = server.addUser("13800003011", "123456", User.PERSON);
        login(user.u_mobile, user.u_type);
        VerifyMobileActivity screen = open(VerifyMobileActivity.class, new Intent().putExtra("verify_type", 1));
        // Another user's mobile is refused when a code is requested for it.
        fill(screen, R.id.edit_mobile, other.u_mobile);
        click(screen, R.id.txt_get_code);
        waitForToast("该手机号已注册");

        String mobile = "13800003012";
        fill(screen, R.id.edit_mobile, mobile);
        fill(screen, R.id.edit_verify_code, wrong(requestCode(screen, R.id.txt_get_code, mobile)));
        click(screen, R.id.btn_sure);
        waitForToast("验证码错误");
        // After both refusals the user still has the original mobile.
        assertEquals("13800003010", user.u_mobile);
    }
}
