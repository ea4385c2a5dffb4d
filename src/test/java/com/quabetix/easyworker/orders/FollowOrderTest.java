/*
 * Drives the customer's order details screen through the states of an order: waiting for service,
 * in service, cancelled, closed and deleted. It also covers calling the worker, navigating to the
 * address and reacting to pushes. Each test creates its own worker and customer numbers, so orders
 * on the shared server do not collide. The tests edit server-side Order fields directly, either
 * before the screen loads to choose its starting state or after it loads to change what the server
 * answers.
 */
package com.quabetix.easyworker.orders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.amap.api.navi.model.NaviLatLng;
import com.quabetix.easyworker.EasyWorkerApp;
import com.quabetix.easyworker.R;
import com.quabetix.easyworker.activity.order.OrderDetailsActivity;
import com.quabetix.easyworker.activity.order.WaitAcceptOrderActivity;
import com.quabetix.easyworker.server.Order;
import com.quabetix.easyworker.server.User;
import com.quabetix.navi.GPSNaviActivity;
import com.umeng.message.entity.UMessage;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Jobs 16–18, 20, 27–29: follow an order in its details and act on it as the customer. */
public class FollowOrderTest extends OrdersTest {

    @Test
    public void showsTheAcceptedOrderAndItsWorker() {
        // The worker's skill argument matches the order's skill passed to accepted, 6 here.
        User w = worker("13900000301", 6);
        User me = login("13800000301", User.PERSON);
        Order o = accepted(me, 6, w);
        OrderDetailsActivity a = details(o);
        assertEquals("等待服务", title(a));
        assertEquals(w.u_user_name, text(a.findViewById(R.id.txt_name)));
        assertEquals("取消订单", text(a.findViewById(R.id.btn_one)));
        assertEquals(View.VISIBLE, a.findViewById(R.id.btn_one).getVisibility());
    }

    @Test
    public void confirmsTheLocksmithArrived() {
        User w = worker("13900000302", 2);
        User me = login("13800000302", User.PERSON);
        Order o = accepted(me, 2, w);
        // Set to the current Unix time in seconds before the screen loads; the test relies on it
        // for btn_left to confirm arrival.
        o.start_work_time = System.currentTimeMillis() / 1000;
        OrderDetailsActivity a = details(o);
        a.findViewById(R.id.btn_left).performClick();
        // The server moves both the order and its first assignment to flow state 2. The title
        // changes only after the screen reloads.
        waitFor(() -> o.order_status == 2);
        assertEquals(2, o.order_flow_state);
        assertEquals(2, o.assignments.get(0).order_flow_state);
        waitFor(() -> "服务进行中".equals(title(a)));
    }

    @Test
    public void confirmsTheErrandGoodsWereHandedOver() {
        User w = worker("13900000303", 1);
        User me = login("13800000303", User.PERSON);
        Order o = accepted(me, 1, w);
        // Set before details() so the screen opens with the errand already in progress.
        o.order_status = 2;
        o.order_flow_state = 2;
        OrderDetailsActivity a = details(o);
        assertEquals("货物已提交托运", text(a.findViewById(R.id.btn_left)));
        a.findViewById(R.id.btn_left).performClick();
        // A non-zero one_ewait_time shows that the server recorded the handover.
        waitFor(() -> o.one_ewait_time != 0);
    }

    @Test
    public void cancelsAnAcceptedOrder() {
        User w = worker("13900000304", 6);
        User me = login("13800000304", User.PERSON);
        Order o = accepted(me, 6, w);
        OrderDetailsActivity a = details(o);
        a.findViewById(R.id.btn_one).performClick();
        // Cancelling needs this confirmation dialog. After it, the server closes the order with
        // status 4 and reason 5 and sets the assignment's flow state to 9.
        confirm("确认取消订单");
        waitFor(a::isFinishing);
        assertEquals(4, o.order_status);
        assertEquals(5, o.offorder_reason);
        assertEquals(9, o.assignments.get(0).order_flow_state);
    }

    @Test
    public void closesAnOrderStillCalling() {
        User me = login("13800000305", User.PERSON);
        // With no worker assigned, btn_one offers to cancel the call instead of the order.
        Order o = orders().addOrder(me, 4, "市民中心", NEAR);
        OrderDetailsActivity a = details(o);
        assertEquals("取消呼叫", text(a.findViewById(R.id.btn_one)));
        a.findViewById(R.id.btn_one).performClick();
        confirm("请确认是否关闭订单");
        waitFor(a::isFinishing);
        assertEquals(4, o.order_status);
        assertEquals(9, o.order_flow_state);
    }

    @Test
    public void deletesAClosedOrder() {
        User me = login("13800000306", User.PERSON);
        Order o = orders().addOrder(me, 4, "市民中心", NEAR);
        // The closed state is set before loading, so the title shows the closed order and the
        // top-right control deletes it.
        o.order_status = 4;
        o.order_flow_state = 9;
        OrderDetailsActivity a = details(o);
        assertEquals("订单关闭", title(a));
        a.findViewById(R.id.topview_right_layout).performClick();
        waitForToast("删除成功");
        // Deletion is recorded per user in deletedBy instead of removing the order.
        assertTrue(o.deletedBy.contains(me.uid));
        assertTrue(a.isFinishing());
    }

    @Test
    public void callsTheWorkerAndNavigatesToTheAddress() {
        User w = worker("13900000307", 6);
        User me = login("13800000307", User.PERSON);
        Order o = accepted(me, 6, w);
        OrderDetailsActivity a = details(o);
        a.findViewById(R.id.bt_call).performClick();
        // The confirmation dialog shows the worker's number, and the dial intent carries the same
        // number as a tel: URI.
        confirm(w.u_mobile);
        Intent dial = next(a);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:" + w.u_mobile, dial.getDataString());

        a.findViewById(R.id.bt_destination).performClick();
        Intent navi = next(a);
        assertEquals(GPSNaviActivity.class.getName(), navi.getComponent().getClassName());
        NaviLatLng end = navi.getParcelableExtra("end_location");
        assertEquals(22.545, end.getLatitude(), 1e-9);
        // The navigation target's latitude must be 22.545. The navigation screen must then open on
        // that intent without finishing at once.
        GPSNaviActivity map = open(GPSNaviActivity.class, navi);
        assertTrue(!map.isFinishing());
    }

    @Test
    public void showsTheServersRefusalOfAnActionInTheWrongState() {
        User w = worker("13900000308", 2);
        User me = login("13800000308", User.PERSON);
        Order o = accepted(me, 2, w);
        o.start_work_time = System.currentTimeMillis() / 1000;
        OrderDetailsActivity a = details(o);
        // Changed after the screen has loaded, so the screen still offers the old action and the
        // server refuses it. The order stays closed.
        o.order_status = 4;
        o.order_flow_state = 9;
        a.findViewById(R.id.btn_left).performClick();
        waitForToast("订单状态已改变，请刷新");
        assertEquals(4, o.order_status);
    }

    /** Hands an order-state push to the app's handler, as the push service does. */
    private static void push(int state, Order o) {
        UMessage msg = new UMessage();
        // Builds e.g. {"state":3,"id":<order id>}, the same payload shape the push service
        // delivers.
        msg.custom = "{\"state\":" + state + ",\"id\":" + o.order_id + "}";
        EasyWorkerApp app = (EasyWorkerApp) RuntimeEnvironment.getApplication();
        app.messageHandler.getNotificationDefaults(app, msg);
    }

    @Test
    public void anOrderStatePushReloadsTheOpenDetails() {
        User w = worker("13900000309", 6);
        User me = login("13800000309", User.PERSON);
        Order o = accepted(me, 6, w);
        OrderDetailsActivity a = details(o);
        assertEquals("等待服务", title(a));
        o.order_status = 2;
        o.order_flow_state = 2;
        // The server state is changed before the push, so the reload it triggers finds the order
        // in service.
        push(3, o);
        waitFor(() -> "服务进行中".equals(title(a)));
    }

    @Test
    public void theAcceptPushClosesTheWaitScreen() {
        User w = worker("13900000310", 6);
        User me = login("13800000310", User.PERSON);
        Order o = orders().addOrder(me, 6, "市民中心", NEAR);
        WaitAcceptOrderActivity a = waitScreen(o);
        assertFalse(a.isFinishing());
        // The order is assigned on the server before the state-14 push, and the push must close
        // the open wait screen.
        orders().assign(o, w.uid);
        push(14, o);
        waitFor(a::isFinishing);
    }
}
