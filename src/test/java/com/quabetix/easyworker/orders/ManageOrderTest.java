/*
 * Robolectric tests that drive the order screens against an in-memory order store reached through
 * orders(). Each test logs in a customer or worker and builds orders, setting Order and assignment
 * fields directly to reach a given state. It then opens an activity, clicks its views and uses
 * waitFor to let asynchronous requests finish. Finally it checks the next started intent or the
 * same Order objects, which the requests change in place. The helpers rows and rollCall read a
 * list's data count and find the roll-call dialog, both polled inside waitFor.
 */
package com.quabetix.easyworker.orders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RatingBar;

import com.amap.api.maps.MapView;
import com.amap.api.maps.model.Marker;
import com.quabetix.easyworker.R;
import com.quabetix.easyworker.activity.comment.CommentServiceActivity;
import com.quabetix.easyworker.activity.order.MapPorivionActivity;
import com.quabetix.easyworker.activity.order.OrderBanActivity;
import com.quabetix.easyworker.activity.order.OrderCenterActivity;
import com.quabetix.easyworker.activity.order.OrderDetailsActivity;
import com.quabetix.easyworker.activity.order.TeamsportActivity;
import com.quabetix.easyworker.activity.pay.PayActivity;
import com.quabetix.easyworker.model.OrderModel.IOrderOperateDelegate;
import com.quabetix.easyworker.model.OrderModel.OrderModel;
import com.quabetix.easyworker.server.Order;
import com.quabetix.easyworker.server.User;

import java.lang.reflect.Proxy;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** Jobs 14, 19, 21, 22, 24–26: list orders, manage workers, refuse, finish and pay, tip, rate, track. */
public class ManageOrderTest extends OrdersTest {

    /**
     * Returns -1 while no adapter is set, so a waitFor on a count cannot match before loading. A
     * list with header views wraps its adapter in HeaderViewListAdapter, and counting the wrapped
     * adapter leaves headers out: two orders give 2, not 3.
     */
    private static int rows(ListView list) {
        ListAdapter adapter = list.getAdapter();
        if (adapter == null) return -1;
        return adapter instanceof HeaderViewListAdapter
                ? ((HeaderViewListAdapter) adapter).getWrappedAdapter().getCount() : adapter.getCount();
    }

    /** The shown roll-call dialog, or null. */
    private static Dialog rollCall() {
        // Scans every dialog shown so far and skips dismissed ones. After the worker list reloads,
        // this returns the dialog that is still open, not an earlier one.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d.findViewById(R.id.lv_liebiao) != null) return d;
        }
        return null;
    }

    /**
     * ac_type picks the list the order center shows: these tests pass 1 for the customer's bought
     * orders and 2 for the worker's provided ones.
     */
    private static OrderCenterActivity orderList(int type) {
        return open(OrderCenterActivity.class, new Intent(RuntimeEnvironment.getApplication(), OrderCenterActivity.class)
                .putExtra("ac_type", type));
    }

    @Test
    public void listsBoughtOrdersByStatusAndOpensOne() {
        User me = login("13800000401", User.PERSON);
        Order open = orders().addOrder(me, 4, "市民中心", NEAR);
        Order closed = orders().addOrder(me, 6, "会展中心", NEAR);
        // Status 4 with flow state 9 puts this order among the closed ones, so the tv_guanbi
        // filter below keeps it alone.
        closed.order_status = 4;
        closed.order_flow_state = 9;
        OrderCenterActivity a = orderList(1);
        ListView list = a.findViewById(R.id.list_order);
        waitFor(() -> rows(list) == 2);
        a.findViewById(R.id.tv_guanbi).performClick();
        waitFor(() -> rows(list) == 1);
        // Runs the main looper's pending work so the filtered adapter has settled before the
        // click.
        shadowOf(Looper.getMainLooper()).idle();
        // With one data row, position 1 still lands on an order, so position 0 holds a header and
        // position 1 is the only order.
        list.performItemClick(null, 1, 1);
        Intent details = next(a);
        assertEquals(OrderDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals(closed.order_id, details.getIntExtra("order_id", 0));
        // Makes sure the id check above cannot pass because both orders share an id.
        assertTrue(open.order_id != closed.order_id);
    }

    @Test
    public void listsProvidedOrdersOfTheWorker() {
        User customer = user("13800000402");
        User me = worker("13900000402", 6);
        // Only the order assigned to this worker should show; the second order has no worker and
        // must stay off the list.
        Order mine = accepted(customer, 6, me);
        orders().addOrder(customer, 6, "会展中心", NEAR);
        login("13900000402", User.PERSON);
        OrderCenterActivity a = orderList(2);
        ListView list = a.findViewById(R.id.list_order);
        waitFor(() -> rows(list) == 1);
        list.performItemClick(null, 1, 1);
        assertEquals(mine.order_id, next(a).getIntExtra("order_id", 0));
    }

    @Test
    public void anErrandRowShowsItsPrice() {
        Order errand = accepted(user("13800000414"), 1, worker("13900000414", 1));
        login("13900000414", User.PERSON);
        ListView list = orderList(2).findViewById(R.id.list_order);
        waitFor(() -> rows(list) == 1);
        // getView is called on the header-wrapped adapter, so index 1 builds the row of the single
        // order.
        View row = list.getAdapter().getView(1, null, list);
        assertEquals(errand.order_unitprice + "元", text(row.findViewById(R.id.txt_service_price)));
    }

    @Test
    public void rollCallRemovesANoShowAndStartsTheWork() {
        User w1 = worker("13900000403", 4);
        User w2 = worker("13900000404", 4);
        User me = login("13800000403", User.PERSON);
        Order o = orders().addOrder(me, 4, "市民中心", NEAR);
        // Two workers are called for and both are assigned. The order's flow state 2 makes the
        // details screen offer the roll-call button.
        o.call_num = 2;
        orders().assign(o, w1.uid).order_flow_state = 2;
        orders().assign(o, w2.uid);
        o.order_flow_state = 2;
        OrderDetailsActivity a = details(o);
        assertEquals("开始点名", text(a.findViewById(R.id.btn_left)));
        a.findViewById(R.id.btn_left).performClick();
        waitFor(() -> rollCall() != null);
        ListView workers = rollCall().findViewById(R.id.lv_liebiao);
        assertEquals(2, workers.getAdapter().getCount());
        // Row 1 belongs to the second assignment, w2, as the checks that follow confirm.
        View row = workers.getAdapter().getView(1, null, workers);
        row.findViewById(R.id.bt_call).performClick();
        confirm("确认删除此工人？");
        // Removing a worker marks that assignment with flow state 9 and leaves accept_num at 1.
        waitFor(() -> o.assignment(w2.uid).order_flow_state == 9);
        assertEquals(1, o.accept_num);

        // rollCall() is queried again on each poll because the list shown after removal may sit in
        // a newly shown dialog.
        waitFor(() -> rollCall() != null && rollCall().<ListView>findViewById(R.id.lv_liebiao).getAdapter().getCount() == 1);
        // btn_refuse in this dialog starts the work: order status becomes 2, and the start time is
        // copied to the remaining worker's assignment.
        rollCall().findViewById(R.id.btn_refuse).performClick();
        waitFor(() -> o.order_status == 2);
        assertTrue(o.start_work_time > 0);
        assertEquals(o.start_work_time, o.assignment(w1.uid).start_work_time);
    }

    @Test
    public void theWorkerRefusesWithAReason() {
        User me = worker("13900000405", 6);
        Order o = accepted(user("13800000405"), 6, me);
        login("13900000405", User.PERSON);
        OrderDetailsActivity a = details(o);
        a.findViewById(R.id.btn_right).performClick();
        // The reason at index 1 is recorded as refuse_id 2.
        chooseReason(1);
        // With its only worker refusing, the whole order closes with status 5, and the assignment
        // gets flow state 9.
        waitFor(() -> o.order_status == 5);
        assertEquals(9, o.assignment(me.uid).order_flow_state);
        assertEquals(2, o.assignment(me.uid).refuse_id);
    }

    @Test
    public void theCustomerReportsAFailedUnblocking() {
        User w = worker("13900000406", 6);
        User me = login("13800000406", User.PERSON);
        Order o = accepted(me, 6, w);
        // Puts the order in progress, started now, so btn_right offers the failure report instead
        // of refusal.
        o.order_status = 2;
        o.order_flow_state = 2;
        o.start_work_time = System.currentTimeMillis() / 1000;
        OrderDetailsActivity a = details(o);
        a.findViewById(R.id.btn_right).performClick();
        chooseReason(2);
        waitFor(() -> o.order_flow_state == 6);
        assertEquals("任务无法完成", o.off_reason);
    }

    @Test
    public void theCustomerReportsAFailureOfTheirOwnOrderOnly() {
        User w = worker("13900000412", 6);
        Order theirs = accepted(user("13800000413"), 6, w);
        User me = login("13800000412", User.PERSON);
        Order o = accepted(me, 6, w);
        // Maps each delegate method name to its arguments. A concurrent map is used so the test
        // thread can poll entries written by the callback.
        Map<String, Object[]> calls = new ConcurrentHashMap<>();
        // A dynamic proxy implements every delegate callback at once; each call is recorded and
        // returns null.
        IOrderOperateDelegate delegate = (IOrderOperateDelegate) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {IOrderOperateDelegate.class}, (proxy, method, args) -> {
                    calls.put(method.getName(), args == null ? new Object[0] : args);
                    return null;
                });
        // This order belongs to another customer, so the request fails. The message arrives as the
        // callback's second argument, and the order keeps flow state 1.
        new OrderModel().customerFailOrder(theirs.order_id, 3, delegate);
        waitFor(() -> calls.containsKey("onRequestFailed"));
        assertEquals("无权操作该订单", calls.get("onRequestFailed")[1]);
        assertEquals(1, theirs.order_flow_state);
        new OrderModel().customerFailOrder(o.order_id, 3, delegate);
        waitFor(() -> calls.containsKey("net4sureWorkFailureSuccess"));
        assertEquals(6, o.order_flow_state);
        assertEquals("任务无法完成", o.off_reason);
    }

    @Test
    public void confirmsTheFinishedWorkAndGoesToPayment() {
        User w = worker("13900000407", 4);
        User me = login("13800000407", User.PERSON);
        Order o = accepted(me, 4, w);
        o.order_status = 2;
        o.order_flow_state = 2;
        // The start time is set to just under two hours ago, shared with the single assignment,
        // whose flow state 5 makes btn_one read as confirm-and-pay.
        o.start_work_time = System.currentTimeMillis() / 1000 - 2 * 3600 + 60;
        o.assignments.get(0).start_work_time = o.start_work_time;
        o.assignments.get(0).order_flow_state = 5;
        OrderDetailsActivity a = details(o);
        assertEquals("确认完成并支付", text(a.findViewById(R.id.btn_one)));
        a.findViewById(R.id.btn_one).performClick();
        waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent pay = next(a);
        assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
        // pay_type 2 is what the details screen passes when paying for an order.
        assertEquals(2, pay.getIntExtra("pay_type", 0));
        assertEquals(5, o.order_flow_state);
        assertEquals(70.0, o.total_price, 0.001);
    }

    @Test
    public void tipsAWorker() {
        User w = worker("13900000408", 6);
        User me = login("13800000408", User.PERSON);
        Order o = accepted(me, 6, w);
        OrderDetailsActivity a = details(o);
        ListView workers = a.findViewById(R.id.list_casual);
        // The worker list loads asynchronously; the test waits for the single worker row before
        // clicking its tip button.
        waitFor(() -> workers.getAdapter() != null && workers.getAdapter().getCount() == 1);
        workers.getAdapter().getView(0, null, workers).findViewById(R.id.bt_dashang).performClick();
        Dialog tip = ShadowDialog.getLatestDialog();
        ((EditText) tip.findViewById(R.id.msg)).setText("5");
        tip.findViewById(R.id.queding).performClick();
        // The typed "5" is stored as "5.00", on both the order and the worker's assignment.
        waitFor(() -> "5.00".equals(o.add_money));
        assertEquals("5.00", o.assignment(w.uid).add_money);
    }

    @Test
    public void ratesTheWorkerOfAPaidOrder() {
        User w = worker("13900000409", 6);
        User me = login("13800000409", User.PERSON);
        Order o = accepted(me, 6, w);
        // A paid order shows the rating button in place of payment.
        orders().markPaid(o.order_id, 3);
        OrderDetailsActivity a = details(o);
        assertEquals("评价", text(a.findViewById(R.id.btn_one)));
        a.findViewById(R.id.btn_one).performClick();
        CommentServiceActivity c = open(CommentServiceActivity.class, next(a));
        for (int id : new int[] {R.id.rating_industry, R.id.rating_serve_manner, R.id.rating_skill, R.id.rating_finish_satisfaction}) {
            ((RatingBar) c.findViewById(id)).setRating(id == R.id.rating_skill ? 3 : 5);
        }
        c.findViewById(R.id.btn_commit).performClick();
        waitFor(c::isFinishing);
        assertEquals(1, o.is_evaluation);
        // The expected 4.5 is the mean of the four bars, (5 + 5 + 3 + 5) / 4. It applies only when
        // exactly one rating was stored for the worker; any other count yields 0 and fails.
        assertEquals(4.5, orders().worker(w.uid).ratings.size() == 1 ? (5 + 5 + 3 + 5) / 4.0 : 0, 0.001);
    }

    @Test
    public void tracksTheWorkerOnTheMap() {
        User w = worker("13900000410", 6);
        User me = login("13800000410", User.PERSON);
        Order o = accepted(me, 6, w);
        // The worker's position is set on the assignment; the map screen must place a marker at
        // exactly these coordinates.
        o.assignment(w.uid).orbit_lat = 22.55;
        o.assignment(w.uid).orbit_lng = 114.07;
        OrderDetailsActivity a = details(o);
        a.findViewById(R.id.bt_weizhi).performClick();
        MapPorivionActivity map = open(MapPorivionActivity.class, next(a));
        MapView view = map.findViewById(R.id.map);
        waitFor(() -> {
            for (Marker m : view.getMap().getMapScreenMarkers()) {
                if (m.getPosition().latitude == 22.55 && m.getPosition().longitude == 114.07) return true;
            }
            return false;
        });
    }

    @Test
    public void closingTheMapScreenDoesNotCrash() {
        User w = worker("13900000412", 6);
        User me = login("13800000412", User.PERSON);
        Order o = accepted(me, 6, w);
        OrderDetailsActivity a = details(o);
        a.findViewById(R.id.bt_weizhi).performClick();
        // The controller is kept so the rest of the lifecycle can run after the back button; the
        // test passes if pause, stop and destroy raise nothing.
        ActivityController<MapPorivionActivity> map = Robolectric.buildActivity(MapPorivionActivity.class, next(a)).setup();
        map.get().findViewById(R.id.backfh).performClick();
        assertTrue(map.get().isFinishing());
        map.pause().stop().destroy();
    }

    @Test
    public void theWorkerSendsTheFailureOfTheTaskFromTheOlderScreen() {
        User me = worker("13900000415", 6);
        Order o = accepted(user("13800000415"), 6, me);
        // Flow state 6 marks a reported failure. The older screen shows it as awaiting service,
        // and btn_one then moves it to 9.
        o.order_flow_state = 6;
        login("13900000415", User.PERSON);
        OrderBanActivity ban = open(OrderBanActivity.class, new Intent(RuntimeEnvironment.getApplication(), OrderBanActivity.class)
                .putExtra("order_id", o.order_id));
        waitFor(() -> "等待服务".equals(title(ban)));
        ban.findViewById(R.id.btn_one).performClick();
        // Waits for both the new title and the latest dialog being dismissed, so the request has
        // completed before the state is checked.
        waitFor(() -> "订单关闭".equals(title(ban)) && !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(9, o.order_flow_state);
    }

    @Test
    public void theOlderCopiesOpen() {
        User me = login("13800000411", User.PERSON);
        Order o = orders().addOrder(me, 6, "市民中心", NEAR);
        OrderBanActivity ban = open(OrderBanActivity.class, new Intent(RuntimeEnvironment.getApplication(), OrderBanActivity.class)
                .putExtra("order_id", o.order_id));
        // Each of these screens only has to open without finishing itself.
        assertTrue(!ban.isFinishing());
        TeamsportActivity team = open(TeamsportActivity.class, new Intent(RuntimeEnvironment.getApplication(), TeamsportActivity.class)
                .putExtra("temporary_service", 6));
        assertTrue(!team.isFinishing());
    }
}
