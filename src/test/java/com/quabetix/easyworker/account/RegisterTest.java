/*
 * Covers registration and WeChat log-in, each reached screen by screen. Registration runs
 * RegisterActivity, which requests an SMS code and passes the chosen user type to SetPwdActivity;
 * that screen's RESULT_OK is handed back so RegisterActivity finishes, and the server's User
 * record is then checked. WeChat log-in goes from LoginActivity to WXEntryActivity, then either
 * straight to the main screen for a union id already on a user, or to BangdingActivity, which
 * binds a mobile and creates the account. Refusal tests check the toast and that no user or
 * session appears.
 */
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
import com.quabetix.easyworker.server.User;
import com.quabetix.easyworker.server.WeixinApi;
import com.quabetix.easyworker.util.UserPrefs;
import com.quabetix.easyworker.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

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
        // The agreement link starts WebViewActivity with the privacy-protocol URL, built from the
        // server's base URL, under the weburl extra.
        assertEquals(server.baseUrl() + "Api/Index/getPrivacyProtocol", agreement.getStringExtra("weburl"));
        WebViewActivity page = open(WebViewActivity.class, agreement);
        // Depends on the page layout: the WebView is the second child of the first child of the
        // content frame, so a layout change there breaks this lookup.
        WebView web = (WebView) ((ViewGroup) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1);
        assertEquals(agreement.getStringExtra("weburl"), shadowOf(web).getLastLoadedUrl());

        fill(register, R.id.edit_mobile, mobile);
        // Choosing the company radio is what makes SetPwdActivity receive user_type COMPANY,
        // checked below.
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
        // The two screens were built separately, so SetPwdActivity's result is fed to
        // RegisterActivity by hand; on RESULT_OK the register screen finishes.
        shadowOf(register).receiveResult(next, Activity.RESULT_OK, null);
        assertTrue(register.isFinishing());

        User user = server.user(mobile);
        assertEquals(User.COMPANY, user.u_type);
        assertEquals("newpass", user.password);
        // The inviter's invite number links the new account to the inviter as its parent.
        assertEquals(inviter.uid, user.u_parent_id);
        assertEquals(String.valueOf(user.uid), UserPrefs.getUid());
    }

    @Test
    public void registrationRefusesTakenMobileWrongCodeAndUnequalPasswords() {
        User taken = server.addUser("13800002003", "pass03", User.PERSON);
        RegisterActivity register = open(RegisterActivity.class);
        fill(register, R.id.edit_mobile, taken.u_mobile);
        click(register, R.id.txt_get_code);
        // A mobile that is already registered is refused at the code request, before any code is
        // issued.
        waitForToast("该手机号已注册");

        String mobile = "13800002004";
        fill(register, R.id.edit_mobile, mobile);
        String code = requestCode(register, R.id.txt_get_code, mobile);
        // Swaps to a code that cannot match: an issued 000000 gives 111111, anything else gives
        // 000000.
        fill(register, R.id.edit_verify_code, code.equals("000000") ? "111111" : "000000");
        click(register, R.id.btn_commit);
        waitForToast("验证码错误");
        assertNull(shadowOf(register).getNextStartedActivity());

        // The wrong code never started SetPwdActivity, so it is opened with a hand-built intent;
        // the mismatch toast is read at once, with no server round-trip.
        Intent next = new Intent().putExtra("user_type", User.PERSON);
        SetPwdActivity setPwd = open(SetPwdActivity.class, next);
        fill(setPwd, R.id.edit_pwd, "newpass");
        fill(setPwd, R.id.edit_sure_pwd, "newpasx");
        click(setPwd, R.id.btn_register);
        assertEquals("密码不一致", ShadowToast.getTextOfLatestToast());
        assertNull(server.user(mobile));
    }

    /** Taps LoginActivity's WeChat icon with this WeChat user signed in to WeChat, and opens WeChat's answer. */
    private static WXEntryActivity tapWeChat(String wechatUser) {
        // A JVM-wide system property, so each call overwrites the WeChat user set by any earlier
        // call.
        System.setProperty(WXAPIFactory.USER_PROPERTY, wechatUser);
        LoginActivity login = open(LoginActivity.class);
        click(login, R.id.btn_registers);
        return open(WXEntryActivity.class, waitForStart(login, WXEntryActivity.class));
    }

    @Test
    public void newWeChatUserBindsMobileAndIsLoggedIn() {
        String mobile = "13800002005";
        WXEntryActivity wx = tapWeChat("zhang");
        BangdingActivity bind = open(BangdingActivity.class, waitForStart(wx, BangdingActivity.class));
        // Not logged in yet: the new WeChat user gets an account only once a mobile is bound.
        assertFalse(UserPrefs.isLoggedIn());
        fill(bind, R.id.edit_mobile, mobile);
        fill(bind, R.id.edit_verify_code, requestCode(bind, R.id.txt_get_code, mobile));
        click(bind, R.id.btn_sure);
        waitForStart(bind, EcmobileMainActivity.class);
        User user = server.user(mobile);
        // The new account takes its union id from the WeChat user and its user name from the
        // WeChat name.
        assertEquals(WeixinApi.unionid("zhang"), user.unionid);
        assertEquals("zhang", user.u_user_name);
        assertEquals(String.valueOf(user.uid), UserPrefs.getUid());
    }

    @Test
    public void boundWeChatUserLogsStraightIn() {
        User user = server.addUser("13800002007", "pass07", User.PERSON);
        // Putting the union id straight on the server's record makes this WeChat user already
        // bound, so the tap skips BangdingActivity.
        user.unionid = WeixinApi.unionid("li");
        waitForStart(tapWeChat("li"), EcmobileMainActivity.class);
        assertEquals(String.valueOf(user.uid), UserPrefs.getUid());
    }

    private static BangdingActivity openBindPhone(String union) {
        // Opens the bind screen directly with union, name and headimg extras, without going
        // through WeChat.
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
        // Here the wrong-code toast is read right after the click, with no wait.
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        assertNull(server.user(mobile));
        assertFalse(UserPrefs.isLoggedIn());
    }
}
