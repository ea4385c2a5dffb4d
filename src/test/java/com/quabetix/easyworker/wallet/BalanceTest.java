/*
 * Checks the balance screens against the fake server's wallet: balance records split by tab,
 * recharging through Alipay and WeChat Pay, converting coins into balance, and the coin totals
 * screen. Each test seeds money fields and wallet records on the server-side user, opens a screen,
 * then waits until the seeded text appears. A recharge adds money only after the backend learns
 * the trade is paid; a WeChat Pay flow that ends canceled leaves the balance alone. Inputs made of
 * a lone dot are refused by both the recharge and conversion forms.
 */
package com.quabetix.easyworker.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.quabetix.easyworker.R;
import com.quabetix.easyworker.activity.balance.CoinActivity;
import com.quabetix.easyworker.activity.balance.My_balanceActivity;
import com.quabetix.easyworker.activity.balance.RechargeActivity;
import com.quabetix.easyworker.activity.pay.ALiPayActivity;
import com.quabetix.easyworker.server.User;
import com.quabetix.easyworker.server.WalletApi;
import com.quabetix.easyworker.wxapi.WXPayEntryActivity;

import org.junit.Test;

/** Jobs 38, 39 and 42: the balance with its records, recharging it, and coins turned into balance. */
public class BalanceTest extends WalletTestBase {

    @Test
    public void balanceAndRecordsByTab() {
        // The third argument of record decides the tab: 2 appears on the default tab and 1 under
        // the recharge tab, as the asserts show.
        User u = login("13800000101", User.PERSON);
        u.u_money = 88.5;
        u.wallet.record("余额充值", 100, 1, 1);
        u.wallet.record("订单支付", 11.5, 2, 1);
        My_balanceActivity activity = open(My_balanceActivity.class, new Intent());
        TextView balance = activity.findViewById(R.id.txt_balance);
        waitFor(() -> "88.5".equals(text(balance)) && shows(activity, "订单支付"));
        assertFalse(shows(activity, "余额充值"));

        // Switching to the recharge tab shows only recharge records.
        click(activity, R.id.txt_recharge);
        waitFor(() -> shows(activity, "余额充值"));
        assertFalse(shows(activity, "订单支付"));
    }

    @Test
    public void rechargeIsCreditedOnlyWhenPaid() {
        User u = login("13800000102", User.PERSON);
        RechargeActivity recharge = open(RechargeActivity.class, new Intent());
        type(recharge, R.id.edit_money, "30");
        click(recharge, R.id.btn_recharge);
        waitFor(() -> shadowOf(recharge).peekNextStartedActivity() != null);
        Intent pay = started(recharge, ALiPayActivity.class);
        String signed = pay.getStringExtra("signedstr");
        // Takes the text after "out_trade_no=" (13 characters) up to the first '&', so it holds
        // only when out_trade_no is the first parameter: "out_trade_no=R1&total=30" gives "R1".
        String tradeNo = signed.substring(signed.indexOf("out_trade_no=") + 13, signed.indexOf('&'));

        // Alipay's server tells the backend the trade is paid; the app's Alipay answers "paid".
        assertTrue(WalletApi.notifyPaid(server, tradeNo));
        // Primes the result that the app's next PayTask call returns.
        PayTask.setNextResult("9000");
        ALiPayActivity alipay = open(ALiPayActivity.class, pay);
        waitFor(alipay::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(alipay).getResultCode());
        // Robolectric does not deliver results by itself, so the pay screen's OK is fed back to
        // the recharge screen by hand.
        shadowOf(recharge).receiveResult(pay, Activity.RESULT_OK, null);
        assertTrue(recharge.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(recharge).getResultCode());
        // Starting from 0, the paid 30 is credited once and titled as a recharge.
        assertEquals(30, u.u_money, 0.001);
        assertEquals("充值", u.wallet.records.get(0).get("ac_title"));

        // WeChat Pay that nobody pays credits nothing.
        RechargeActivity again = open(RechargeActivity.class, new Intent());
        // WeChat Pay is chosen before the amount is typed.
        click(again, R.id.bt_wxpay);
        type(again, R.id.edit_money, "20");
        click(again, R.id.btn_recharge);
        waitFor(() -> shadowOf(again).peekNextStartedActivity() != null);
        WXPayEntryActivity wx = follow(again, WXPayEntryActivity.class);
        waitFor(wx::isFinishing);
        // The WeChat Pay screen ends canceled, and the balance stays at the earlier 30.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(wx).getResultCode());
        assertEquals(30, u.u_money, 0.001);
    }

    @Test
    public void rechargeOfALoneDotIsRefused() {
        login("13800000105", User.PERSON);
        RechargeActivity recharge = open(RechargeActivity.class, new Intent());
        // A lone dot is treated like an empty amount: a toast and no started activity.
        type(recharge, R.id.edit_money, ".");
        click(recharge, R.id.btn_recharge);
        waitForToast("请输入充值金额");
        settle();
        assertEquals(null, shadowOf(recharge).peekNextStartedActivity());
    }

    @Test
    public void coinsTurnIntoBalance() {
        // Looks the user up first and adds it only when absent.
        User u = server.user("13800000103") != null ? server.user("13800000103")
                : server.addUser("13800000103", "123456", User.PERSON);
        u.u_commission = 20;
        u.wallet.coinRecord("订单佣金", 20, 1);
        login("13800000103", User.PERSON);
        My_balanceActivity activity = open(My_balanceActivity.class, new Intent());
        ((ViewPager) activity.findViewById(R.id.vp)).setCurrentItem(1);
        TextView coins = activity.findViewById(R.id.txt_coin);
        waitFor(() -> "20.0".equals(text(coins)) && shows(activity, "订单佣金"));

        click(activity, R.id.btn_balance);
        ((TextView) popup().findViewById(R.id.edit_price)).setText("25");
        popup().findViewById(R.id.lingqu).performClick();
        waitForToast("佣金收入不足");
        assertEquals(20, u.u_commission, 0.001);

        click(activity, R.id.btn_balance);
        ((TextView) popup().findViewById(R.id.edit_price)).setText("15");
        popup().findViewById(R.id.lingqu).performClick();
        waitForToast("领取成功");
        TextView balance = activity.findViewById(R.id.txt_balance);
        waitFor(() -> "5.0".equals(text(coins)) && "15.0".equals(text(balance)));
        assertEquals(5, u.u_commission, 0.001);
        assertEquals(15, u.u_money, 0.001);
    }

    @Test
    public void coinConversionOfALoneDotIsRefused() {
        User u = server.addUser("13800000106", "123456", User.PERSON);
        u.u_commission = 20;
        login("13800000106", User.PERSON);
        My_balanceActivity activity = open(My_balanceActivity.class, new Intent());
        ((ViewPager) activity.findViewById(R.id.vp)).setCurrentItem(1);
        waitFor(() -> "20.0".equals(text(activity.findViewById(R.id.txt_coin))));

        click(activity, R.id.btn_balance);
        ((TextView) popup().findViewById(R.id.edit_price)).setText(".");
        popup().findViewById(R.id.lingqu).performClick();
        settle();
        assertEquals(20, u.u_commission, 0.001);
        assertEquals(0, u.u_money, 0.001);
    }

    @Test
    public void coinScreenShowsTotalsAndRecords() {
        User u = login("13800000104", User.PERSON);
        // A bonus of 7 shows as "7.0" in the platform total, and a coin record of kind 2 lists the
        // reward.
        u.u_bonus = 7;
        u.wallet.coinRecord("平台奖励", 7, 2);
        CoinActivity activity = open(CoinActivity.class, new Intent());
        waitFor(() -> "7.0".equals(text(activity.findViewById(R.id.txt_platform))) && shows(activity, "平台奖励"));
    }
}
