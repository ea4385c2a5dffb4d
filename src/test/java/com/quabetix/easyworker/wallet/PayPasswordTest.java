/*
 * Exercises the pay-password screens reached from PayPwdOperateActivity for users whose password
 * is preset to "135790". Each flow opens a screen, acts on it with the shared type and click
 * steps, waits for it to finish, and then opens whatever it started with follow. The three flows
 * are changing the password after re-entering the old one, turning on small payments without a
 * password, and resetting a forgotten password after an SMS code check. Each ends by reading the
 * stored password or fast-pay fields from the user's wallet.
 */
package com.quabetix.easyworker.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;

import com.quabetix.easyworker.R;
import com.quabetix.easyworker.activity.account.VerifyMobileActivity;
import com.quabetix.easyworker.activity.pay.DribletNoPwdPayActivity;
import com.quabetix.easyworker.activity.pay.PayPwdOperateActivity;
import com.quabetix.easyworker.activity.pay.SetPayPwdActivity;
import com.quabetix.easyworker.activity.pay.VerifyPayPwdActivity;
import com.quabetix.easyworker.component.Custom_FillInfoBtn;
import com.quabetix.easyworker.server.User;

import org.junit.Test;

/** Jobs 45 to 47: changing the pay password, small payments without it, and a forgotten one. */
public class PayPasswordTest extends WalletTestBase {

    @Test
    public void changeAfterVerifyingTheOldOne() {
        User u = login("13800000401", User.PERSON);
        u.wallet.payPassword = "135790";
        PayPwdOperateActivity operate = open(PayPwdOperateActivity.class, new Intent());
        click(operate, R.id.bt_modify_pwd);
        VerifyPayPwdActivity verify = follow(operate, VerifyPayPwdActivity.class);
        type(verify, R.id.gpv_pay_pwd, "135790");
        click(verify, R.id.btn_next);
        // follow reads the intent this screen started, so it has to wait until the verify step has
        // passed and the screen is finishing.
        waitFor(verify::isFinishing);

        SetPayPwdActivity set = follow(verify, SetPayPwdActivity.class);
        // The title "修改支付密码" shows that the set screen was opened to change an existing password.
        assertTrue(shows(set, "修改支付密码"));
        type(set, R.id.gpv_pay_pwd, "112233");
        // The confirmation differs from the new password in its last digit. Saving must give the
        // mismatch toast and keep the screen open for a second try.
        type(set, R.id.gpv_sure_pwd, "112234");
        click(set, R.id.btn_save);
        waitForToast("前后密码不一致");
        type(set, R.id.gpv_sure_pwd, "112233");
        click(set, R.id.btn_save);
        waitForToast("修改成功");
        assertTrue(set.isFinishing());
        // The wallet now holds the new password, so the old "135790" no longer applies.
        assertEquals("112233", u.wallet.payPassword);
    }

    @Test
    public void smallPaymentsWithoutPassword() {
        User u = login("13800000402", User.PERSON);
        u.wallet.payPassword = "135790";
        PayPwdOperateActivity operate = open(PayPwdOperateActivity.class, new Intent());
        Custom_FillInfoBtn noPwd = operate.findViewById(R.id.bt_pay_nopwd);
        // Before any change, the small-payment entry reads "关闭". After the steps below it must
        // read "开启".
        waitFor(() -> shows(noPwd, "关闭"));
        noPwd.performClick();
        VerifyPayPwdActivity verify = follow(operate, VerifyPayPwdActivity.class);
        // No button is pressed here. Typing the password alone must be enough for the verify
        // screen to finish.
        type(verify, R.id.gpv_pay_pwd, "135790");
        waitFor(verify::isFinishing);

        DribletNoPwdPayActivity driblet = follow(verify, DribletNoPwdPayActivity.class);
        ListView list = driblet.findViewById(R.id.list_data);
        waitFor(() -> list.getAdapter() != null);
        // Switching on sets u_fastpay to 1 with type 1, shown as "每笔500元以下". Clicking the list's
        // second row, index 1, then moves the type to 2.
        click(driblet, R.id.ios_switch);
        waitFor(() -> u.wallet.u_fastpay == 1 && shows(driblet, "每笔500元以下"));
        assertEquals(1, u.wallet.u_fastpay_type);
        list.getChildAt(1).performClick();
        waitFor(() -> u.wallet.u_fastpay_type == 2);
        waitFor(() -> shows(noPwd, "开启"));
    }

    @Test
    public void forgottenPasswordIsResetAfterTheSmsCheck() {
        User u = login("13800000403", User.PERSON);
        u.wallet.payPassword = "135790";
        PayPwdOperateActivity operate = open(PayPwdOperateActivity.class, new Intent());
        click(operate, R.id.bt_forget_pwd);
        VerifyMobileActivity verify = follow(operate, VerifyMobileActivity.class);
        click(verify, R.id.txt_get_code);
        waitFor(() -> server.lastCode("13800000403") != null);
        // The wrong code is picked to differ from the real one: "111111" when the server's last
        // code is "000000", and "000000" otherwise. The first check therefore fails every time,
        // and the toast must say "验证码错误".
        type(verify, R.id.edit_verify_code, "000000".equals(server.lastCode("13800000403")) ? "111111" : "000000");
        click(verify, R.id.btn_sure);
        waitForToast("验证码错误");
        // The code last sent to this mobile now passes. The reset then goes to SetPayPwdActivity
        // without asking for the old password.
        type(verify, R.id.edit_verify_code, server.lastCode("13800000403"));
        click(verify, R.id.btn_sure);
        waitFor(verify::isFinishing);

        SetPayPwdActivity set = follow(verify, SetPayPwdActivity.class);
        type(set, R.id.gpv_pay_pwd, "246810");
        type(set, R.id.gpv_sure_pwd, "246810");
        click(set, R.id.btn_save);
        waitForToast("修改成功");
        assertEquals("246810", u.wallet.payPassword);
    }
}
