package com.quabetix.easyworker.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.quabetix.easyworker.R;
import com.quabetix.easyworker.activity.account.CouponActivity;
import com.quabetix.easyworker.activity.order.OrderDetailsActivity;
import com.quabetix.easyworker.activity.pay.PayActivity;
import com.quabetix.easyworker.component.Custom_OrderDescs;
import com.quabetix.easyworker.server.Order;
import com.quabetix.easyworker.server.OrderApi;
import com.quabetix.easyworker.server.User;

import java.util.Map;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Jobs 22 and 23: paying a finished order from the balance, with a coupon, behind the pay password. */
public class PayOrderTest extends WalletTestBase {

    @Test
    public void payFinishedOrderFromBalanceWithCoupon() {
        User worker = server.user("13800000602") != null ? server.user("13800000602")
                : server.addUser("13800000602", "123456", User.PERSON);
        User customer = login("13800000601", User.PERSON);
        customer.u_money = 100;
        customer.wallet.payPassword = "135790";
        Map<String, Object> coupon = customer.wallet.addCoupon(customer.uid, "满50减10", 10, 50, 7);
        OrderApi orders = OrderApi.of(server);
        orders.makeWorker(worker, "114.0579,22.5431", 6);
        Order o = orders.addOrder(customer, 6, "市民中心", "114.0579,22.5431");
        orders.assign(o, worker.uid);
        o.order_status = 2;
        o.order_flow_state = 5;
        o.assignments.get(0).order_flow_state = 5;
        o.order_price = 80;
        o.total_price = 80;

        OrderDetailsActivity details = open(OrderDetailsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), OrderDetailsActivity.class).putExtra("order_id", o.order_id));
        Custom_OrderDescs service = details.findViewById(R.id.bt_service);
        waitFor(() -> o.skill_name.equals(service.getValue()));
        click(details, R.id.btn_one);
        PayActivity pay = follow(details, PayActivity.class);
        waitFor(() -> shows(pay, "您有1张优惠券"));
        settle();

        click(pay, R.id.bt_p_gold_youhui);
        Intent couponIntent = started(pay, CouponActivity.class);
        CouponActivity coupons = open(CouponActivity.class, couponIntent);
        ListView list = coupons.findViewById(R.id.lv_coupon);
        waitFor(() -> list.getChildCount() > 0);
        list.performItemClick(list.getChildAt(0), 0, 0);
        shadowOf(pay).receiveResult(couponIntent, Activity.RESULT_OK, shadowOf(coupons).getResultIntent());
        assertEquals("70.0元", text(pay.findViewById(R.id.txt_pay_money)));

        click(pay, R.id.bt_balance);
        click(pay, R.id.btn_sure_pay);
        PopupWindow first = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((TextView) popup().findViewById(R.id.gpv_pay_pwd)).setText("000000");
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != first);
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
        assertEquals(100, customer.u_money, 0.001);
        assertEquals(2, o.order_status);

        ((TextView) popup().findViewById(R.id.gpv_pay_pwd)).setText("135790");
        waitFor(pay::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(pay).getResultCode());
        assertEquals(30, customer.u_money, 0.001);
        assertEquals("1", coupon.get("t_status"));
        assertEquals(3, o.order_status);
        assertEquals(8, o.order_flow_state);
        assertEquals(4, o.order_payway);
        assertEquals(2, customer.wallet.records.get(0).get("ac_type"));
    }
}
