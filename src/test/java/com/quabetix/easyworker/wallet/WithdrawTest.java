/*
 * Withdraws from the balance behind the pay password, checking the user's balance and wallet
 * records afterwards. walletUser gives a logged-in user a balance of 100 and the password
 * "135790". withdraw waits out pending replies, enters the amount, presses withdraw and types the
 * password into the popup that appears. The tests reach the withdrawal screen through the balance
 * and card screens, through the route screen, or by opening it directly. They cover a bank card,
 * Alipay with an amount above the balance, a wrong password, and a user who has to set a password
 * first.
 */
package com.quabetix.easyworker.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.quabetix.easyworker.R;
import com.quabetix.easyworker.activity.balance.My_balanceActivity;
import com.quabetix.easyworker.activity.balance.TixianActivity;
import com.quabetix.easyworker.activity.bank_card.BankCardActivity;
import com.quabetix.easyworker.activity.bank_card.MyBankCardActivity;
import com.quabetix.easyworker.activity.pay.SetPayPwdActivity;
import com.quabetix.easyworker.server.User;

import java.util.Map;

import org.junit.Test;

/** Jobs 40 and 41: withdrawing the balance to a bank card or to Alipay, behind the pay password (set first if none). */
public class WithdrawTest extends WalletTestBase {

    private static User walletUser(String mobile) {
        User u = login(mobile, User.PERSON);
        u.u_money = 100;
        u.wallet.payPassword = "135790";
        return u;
    }

    /** Types the pay password into the popup the withdrawal screen shows. */
    private static void withdraw(TixianActivity tixian, String amount, String password) {
        // The withdrawal screen learns asynchronously whether a pay password is set. Waiting first
        // means the click below gets the password popup rather than acting before that reply.
        settle();
        type(tixian, R.id.edit_money, amount);
        click(tixian, R.id.btn_withDraw);
        ((TextView) popup().findViewById(R.id.gpv_pay_pwd)).setText(password);
    }

    @Test
    public void withdrawToBankCard() {
        User u = walletUser("13800000201");
        // The card's bank_name includes the tail digits. The withdrawal screen's heading, checked
        // below, shows only "提现到中国工商银行".
        u.wallet.cards.add(Map.of("card_id", "6222021234567890123", "bank_name", "中国工商银行尾号0123", "user_name", "张三"));
        My_balanceActivity balance = open(My_balanceActivity.class, new Intent());
        // The balance text reading "100.0" shows that the balance has loaded before the withdraw
        // button is pressed.
        waitFor(() -> "100.0".equals(text(balance.findViewById(R.id.txt_balance))));
        click(balance, R.id.btn_withDraw);
        BankCardActivity route = follow(balance, BankCardActivity.class);
        click(route, R.id.ll_yhk);
        MyBankCardActivity cards = follow(route, MyBankCardActivity.class);
        waitFor(() -> shows(cards, "中国工商银行尾号0123"));
        ListView list = cards.findViewById(R.id.list_bank_card);
        list.performItemClick(list.getChildAt(0), 0, 0);
        TixianActivity tixian = follow(cards, TixianActivity.class);
        assertTrue(shows(tixian, "提现到中国工商银行"));

        withdraw(tixian, "40", "135790");
        waitForToast("提现成功");
        assertTrue(tixian.isFinishing());
        // 100 - 40 leaves 60, and the newest record has ac_type 3.
        assertEquals(60, u.u_money, 0.001);
        assertEquals(3, u.wallet.records.get(0).get("ac_type"));
    }

    @Test
    public void withdrawToAlipayNotAboveTheBalance() {
        User u = walletUser("13800000202");
        // The balance reaches the route screen as the string extra "money" and is passed on to the
        // withdrawal screen.
        BankCardActivity route = open(BankCardActivity.class, new Intent().putExtra("money", "100.0"));
        click(route, R.id.ll_zfb);
        TixianActivity tixian = follow(route, TixianActivity.class);
        type(tixian, R.id.ed_name_zfb, "张三");
        type(tixian, R.id.ed_name_zfbs, "zhangsan@example.com");

        // 150 is above the balance of 100, so the toast is "余额不足" and nothing is taken. The same
        // screen then accepts exactly 100, leaving 0.
        withdraw(tixian, "150", "135790");
        waitForToast("余额不足");
        assertEquals(100, u.u_money, 0.001);

        withdraw(tixian, "100", "135790");
        waitForToast("提现成功");
        assertEquals(0, u.u_money, 0.001);
    }

    @Test
    public void wrongPayPasswordWithdrawsNothing() {
        User u = walletUser("13800000203");
        TixianActivity tixian = open(TixianActivity.class, new Intent().putExtra("type", "2").putExtra("money", "100.0"));
        type(tixian, R.id.ed_name_zfb, "张三");
        type(tixian, R.id.ed_name_zfbs, "zhangsan@example.com");
        // A wrong password must change nothing: the balance stays 100 and no wallet record is
        // added.
        withdraw(tixian, "10", "111111");
        waitForToast("支付密码错误");
        assertEquals(100, u.u_money, 0.001);
        assertTrue(u.wallet.records.isEmpty());
    }

    @Test
    public void withdrawAfterSettingThePayPassword() {
        // No pay password is set for this user. Pressing withdraw must start SetPayPwdActivity
        // instead of showing the password popup.
        User u = login("13800000204", User.PERSON);
        u.u_money = 50;
        TixianActivity tixian = open(TixianActivity.class, new Intent().putExtra("type", "2").putExtra("money", "50.0"));
        type(tixian, R.id.ed_name_zfb, "张三");
        type(tixian, R.id.ed_name_zfbs, "zhangsan@example.com");
        settle();
        type(tixian, R.id.edit_money, "20");
        click(tixian, R.id.btn_withDraw);
        Intent setIntent = started(tixian, SetPayPwdActivity.class);
        SetPayPwdActivity set = open(SetPayPwdActivity.class, setIntent);
        type(set, R.id.gpv_pay_pwd, "246810");
        type(set, R.id.gpv_sure_pwd, "246810");
        click(set, R.id.btn_save);
        waitFor(set::isFinishing);
        // The set screen's RESULT_OK is passed back into the withdrawal screen, which then shows
        // the password popup typed into below.
        shadowOf(tixian).receiveResult(setIntent, Activity.RESULT_OK, null);

        ((TextView) popup().findViewById(R.id.gpv_pay_pwd)).setText("246810");
        waitForToast("提现成功");
        // 50 - 20 leaves 30, paid with the password just set.
        assertEquals(30, u.u_money, 0.001);
    }
}
