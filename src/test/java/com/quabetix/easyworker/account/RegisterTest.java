package com.quabetix.easyworker.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.quabetix.easyworker.R;
import com.quabetix.easyworker.activity.EcmobileMainActivity;
import com.quabetix.easyworker.activity.WebViewActivity;
import com.quabetix.easyworker.activity.account.BangdingActivity;
import com.quabetix.easyworker.activity.account.LoginActivity;
import com.quabetix.easyworker.activity.account.RegisterActivity;
import com.quabetix.easyworker.activity.account.SetPwdActivity;
import com.quabetix.easyworker.model.LoginModel.LoginModel;
import com.quabetix.easyworker.server.User;
import com.quabetix.easyworker.util.UserPrefs;
import com.quabetix.easyworker.wxapi.WXEntryActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Jobs 3 and 4: WeChat log-in with its bind-phone screen, and registration. */
public class RegisterTest extends AccountTestBase {

    @Test
    public void registersCompanyWithInviteCode() {
        User inviter = server.addUser("13800002001", "pass01", User.PERSON);
        String mobile = "13800002002";
        RegisterActivity register = open(RegisterActivity.class);
        click(register, R.id.txt_protocol);
        Intent agreement = waitForStart(register, WebViewActivity.class);
        assertEquals(server.baseUrl() + "Api/Index/getPrivacyProtocol", agreement.getStringExtra("weburl"));
        WebViewActivity page = open(WebViewActivity.class, agreement);
        WebView web = (WebView) ((ViewGroup) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1);
        assertEquals(agreement.getStringExtra("weburl"), shadowOf(web).getLastLoadedUrl());

        fill(register, R.id.edit_mobile, mobile);
        click(register, R.id.radio_company);
        fill(register, R.id.edit_verify_code, requestCode(register, R.id.txt_get_code, mobile));
        click(register, R.id.btn_commit);
        Intent next = waitForStart(register, SetPwdActivity.class);
        assertEquals(User.COMPANY, next.getIntExtra("user_type", 0));

        SetPwdActivity setPwd = open(SetPwdActivity.class, next);
        fill(setPwd, R.id.edit_pwd, "newpass");
        fill(setPwd, R.id.edit_sure_pwd, "newpass");
        fill(setPwd, R.id.edit_invitation_code, inviter.u_invite_number);
        click(setPwd, R.id.btn_register);
        waitForStart(setPwd, EcmobileMainActivity.class);
        assertEquals(Activity.RESULT_OK, shadowOf(setPwd).getResultCode());
        shadowOf(register).receiveResult(next, Activity.RESULT_OK, null);
        assertTrue(register.isFinishing());

        User user = server.user(mobile);
        assertEquals(User.COMPANY, user.u_type);
        assertEquals("newpass", user.password);
        assertEquals(inviter.uid, user.u_parent_id);
        assertEquals(String.valueOf(user.uid), UserPrefs.getUid());
    }

    @Test
    public void registrationRefusesTakenMobileWrongCodeAndUnequalPasswords() {
        User taken = server.addUser("13800002003", "pass03", User.PERSON);
        RegisterActivity register = open(RegisterActivity.class);
        fill(register, R.id.edit_mobile, taken.u_mobile);
        click(register, R.id.txt_get_code);
        waitForToast("该手机号已注册");

        String mobile = "13800002004";
        fill(register, R.id.edit_mobile, mobile);
        String code = requestCode(register, R.id.txt_get_code, mobile);
        fill(register, R.id.edit_verify_code, code.equals("000000") ? "111111" : "000000");
        click(register, R.id.btn_commit);
        waitForToast("验证码错误");
        assertNull(shadowOf(register).getNextStartedActivity());

        Intent next = new Intent().putExtra("user_type", User.PERSON);
        SetPwdActivity setPwd = open(SetPwdActivity.class, next);
        fill(setPwd, R.id.edit_pwd, "newpass");
        fill(setPwd, R.id.edit_sure_pwd, "newpasx");
        click(setPwd, R.id.btn_register);
        assertEquals("密码不一致", ShadowToast.getTextOfLatestToast());
        assertNull(server.user(mobile));
    }

    @Test
    public void weChatLoginSaysWeChatIsMissing() {
        LoginActivity screen = open(LoginActivity.class);
        click(screen, R.id.btn_registers);
        assertEquals("用户未安装微信", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    private static BangdingActivity openBindPhone(String union) {
        return open(BangdingActivity.class, new Intent().putExtra("union", union)
                .putExtra("name", "Wei").putExtra("headimg", "http://img.example/wei.png"));
    }

    @Test
    public void bindPhoneScreenChecksMobileAndCode() {
        BangdingActivity screen = openBindPhone("union-6");
        click(screen, R.id.txt_get_code);
        assertEquals("请输入手机号码", ShadowToast.getTextOfLatestToast());

        String mobile = "13800002006";
        fill(screen, R.id.edit_mobile, mobile);
        String code = requestCode(screen, R.id.txt_get_code, mobile);
        fill(screen, R.id.edit_verify_code, code.equals("000000") ? "111111" : "000000");
        click(screen, R.id.btn_sure);
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        assertNull(server.user(mobile));
        assertFalse(UserPrefs.isLoggedIn());
    }

    @Test
    public void weChatLoginBindsPhoneOnceThenLogsIn() {
        WXEntryActivity entry = open(WXEntryActivity.class);
        new LoginModel().wxlogin("union-5", "open-5", entry);
        waitForStart(entry, BangdingActivity.class);
        assertFalse(UserPrefs.isLoggedIn());

        User user = server.addUser("13800002005", "pass05", User.PERSON);
        BangdingActivity screen = openBindPhone("union-5");
        fill(screen, R.id.edit_mobile, user.u_mobile);
        fill(screen, R.id.edit_verify_code, requestCode(screen, R.id.txt_get_code, user.u_mobile));
        click(screen, R.id.btn_sure);
        waitForStart(screen, EcmobileMainActivity.class);
        assertEquals("union-5", user.unionid);
        assertEquals("Wei", user.u_user_name);
        assertEquals(String.valueOf(user.uid), UserPrefs.getUid());
        assertEquals("Wei", UserPrefs.getNickname());

        UserPrefs.clearUser();
        entry = open(WXEntryActivity.class);
        new LoginModel().wxlogin("union-5", "open-5", entry);
        waitForStart(entry, EcmobileMainActivity.class);
        assertEquals(String.valueOf(user.uid), UserPrefs.getUid());
    }
}
