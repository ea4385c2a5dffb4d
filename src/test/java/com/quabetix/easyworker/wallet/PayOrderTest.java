/*
 * Drives paying for a finished 80-yuan order from its details screen. finishedOrder builds the
 * order on the shared server and forces it into the awaiting-payment state, and payFromDetails
 * opens the pay screen from the order's details. One test pays from the balance with a coupon
 * picked on CouponActivity and has to pass a wrong and then a right pay password. The other first
 * tries WeChat Pay and then pays through Alipay, using PayTask.setNextResult to decide what the
 * Alipay stub answers. Results from the started screens are fed back by hand with receiveResult,
 * since the tests open those screens themselves.
 */
package com.quabetix.easyworker.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.quabetix.easyworker.R;
import com.quabetix.easyworker.activity.account.CouponActivity;
import com.quabetix.easyworker.activity.order.OrderDetailsActivity;
import com.quabetix.easyworker.activity.pay.ALiPayActivity;
import com.quabetix.easyworker.activity.pay.PayActivity;
import com.quabetix.easyworker.component.Custom_OrderDescs;
import com.quabetix.easyworker.server.Order;
import com.quabetix.easyworker.server.OrderApi;
import com.quabetix.easyworker.server.User;
import com.quabetix.easyworker.server.WalletApi;
import com.quabetix.easyworker.wxapi.WXPayEntryActivity;

import java.util.Map;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Jobs 22 and 23: paying a finished order from the balance with a coupon behind the pay password, or through Alipay. */
public class PayOrderTest extends WalletTestBase {

    /** A plumbing order of 80 yuan that the worker has finished, waiting for the customer's payment. */
    private static Order finishedOrder(User customer, User worker) {
        OrderApi orders = OrderApi.of(server);
        orders.makeWorker(worker, "114.0579,22.5431", 6);
        Order o = orders.addOrder(customer, 6, "市民中心", "114.0579,22.5431");
        orders.assign(o, worker.uid);
        // The state is set directly on the order and on its first assignment: status 2 and flow
        // state 5. The payment tests expect a completed payment to move these to status 3 and flow
        // state 8, and a failed attempt to leave status at 2.
        o.order_status = 2;
        o.order_flow_state = 5;
        o.assignments.get(0).order_flow_state = 5;
        o.order_price = 80;
        o.total_price = 80;
        return o;
    }

    /** Opens the order's details as its customer and taps the pay button. */
    private static PayActivity payFromDetails(Order o) {
        // order_id is the only extra, so the details screen loads the order itself. The wait below
        // passes once the service field shows the order's skill_name, which means the details have
        // arrived and the pay button is live.
        OrderDetailsActivity details = open(OrderDetailsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), OrderDetailsActivity.class).putExtra("order_id", o.order_id));
        Custom_OrderDescs service = details.findViewById(R.id.bt_service);
        waitFor(() -> o.skill_name.equals(service.getValue()));
        click(details, R.id.btn_one);
        return follow(details, PayActivity.class);
    }

    /**
     * The worker is looked up first, and added only when absent, so two tests that both call this
     * never add the same mobile twice.
     */
    private static User worker() {
        return server.user("13800000602") != null ? server.user("13800000602")
                : server.addUser("13800000602", "123456", User.PERSON);
    }

    @Test
    public void payFinishedOrderFromBalanceWithCoupon() {
        User worker = worker();
        User customer = login("13800000601", User.PERSON);
        // A balance of 100 and a coupon worth 10 on 50 or more give the numbers traced below: 80 -
        // 10 = 70 to pay, and 100 - 70 = 30 left.
        customer.u_money = 100;
        customer.wallet.payPassword = "135790";
        Map<String, Object> coupon = customer.wallet.addCoupon(customer.uid, "满50减10", 10, 50, 7);
        Order o = finishedOrder(customer, worker);
        PayActivity pay = payFromDetails(o);
        waitFor(() -> shows(pay, "您有1张优惠券"));
        // Replies that change nothing on screen, such as whether a pay password is set, are
        // drained before any tap. Tapping first could act on a screen that hasn't had them yet.
        settle();

        click(pay, R.id.bt_p_gold_youhui);
        Intent couponIntent = started(pay, CouponActivity.class);
        CouponActivity coupons = open(CouponActivity.class, couponIntent);
        ListView list = coupons.findViewById(R.id.lv_coupon);
        waitFor(() -> list.getChildCount() > 0);
        list.performItemClick(list.getChildAt(0), 0, 0);
        // The coupon screen's result is passed into the pay screen's onActivityResult. The shown
        // price then drops from 80 to 70.0元.
        shadowOf(pay).receiveResult(couponIntent, Activity.RESULT_OK, shadowOf(coupons).getResultIntent());
        assertEquals("70.0元", text(pay.findViewById(R.id.txt_pay_money)));

        click(pay, R.id.bt_balance);
        click(pay, R.id.btn_sure_pay);
        // The popup is remembered so the wait below can tell when a new popup replaces it after
        // the wrong password "000000". That new popup gets the second try, and meanwhile the
        // balance and status must be unchanged.
        PopupWindow first = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((TextView) popup().findViewById(R.id.gpv_pay_pwd)).setText("000000");
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != first);
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
        assertEquals(100, customer.u_money, 0.001);
        assertEquals(2, o.order_status);

        ((TextView) popup().findViewById(R.id.gpv_pay_pwd)).setText("135790");
        // With the right password, the payment leaves 30 of 100. It marks the coupon used ("1"),
        // moves the order to status 3 and flow state 8 with payway 4, and puts a record with
        // ac_type 2 first in the wallet records.
        waitFor(pay::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(pay).getResultCode());
        assertEquals(30, customer.u_money, 0.001);
        assertEquals("1", coupon.get("t_status"));
        assertEquals(3, o.order_status);
        assertEquals(8, o.order_flow_state);
        assertEquals(4, o.order_payway);
        assertEquals(2, customer.wallet.records.get(0).get("ac_type"));
    }

    @Test
    public void payFinishedOrderThroughAlipay() {
        User worker = worker();
        User customer = login("13800000603", User.PERSON);
        Order o = finishedOrder(customer, worker);
        PayActivity pay = payFromDetails(o);
        // This customer has no coupons, so the price stays at the full 80, as the signed string
        // shows below.
        waitFor(() -> shows(pay, "暂无可用优惠券"));
        // WeChat Pay that nobody pays leaves the order unpaid.
        click(pay, R.id.bt_wx_pay);
        click(pay, R.id.btn_sure_pay);
        waitFor(() -> shadowOf(pay).peekNextStartedActivity() != null);
        WXPayEntryActivity wx = follow(pay, WXPayEntryActivity.class);
        waitFor(wx::isFinishing);
        assertEquals(2, o.order_status);

        click(pay, R.id.bt_alipay);
        click(pay, R.id.btn_sure_pay);
        waitFor(() -> shadowOf(pay).peekNextStartedActivity() != null);
        // The Alipay screen isn't opened by the system here. Its intent is taken from the pay
        // screen, and the test opens it after preparing the server and the stub.
        Intent alipayIntent = started(pay, ALiPayActivity.class);
        String signed = alipayIntent.getStringExtra("signedstr");
        assertTrue(signed.contains("total_amount=80.0"));

        // The part of the signed string from index 13 up to its first '&' goes to notifyPaid,
        // which must accept it. This happens before the Alipay screen runs.
        assertTrue(WalletApi.notifyPaid(server, signed.substring(13, signed.indexOf('&'))));
        // The PayTask stub otherwise answers "6001". "9000" is used for the next payV2 only, then
        // cleared.
        PayTask.setNextResult("9000");
        ALiPayActivity alipay = open(ALiPayActivity.class, alipayIntent);
        waitFor(alipay::isFinishing);
        // The Alipay screen's own result code is forwarded, so the pay screen's finish with
        // RESULT_OK follows from what ALiPayActivity returned.
        shadowOf(pay).receiveResult(alipayIntent, shadowOf(alipay).getResultCode(), null);
        assertTrue(pay.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(pay).getResultCode());
        assertEquals(3, o.order_status);
        // Payway 1 and an untouched zero balance tell this payment apart from the balance payment
        // above.
        assertEquals(1, o.order_payway);
        assertEquals(0, customer.u_money, 0.001);
    }
}
