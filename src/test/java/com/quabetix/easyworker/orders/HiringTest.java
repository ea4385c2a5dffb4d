/*
 * Drives the customer's hiring screens end to end against the test server and then checks the
 * order the server stored. Each test logs in, opens a service tile through systemCall or a
 * worker's marker through callForm, and fills in the form. It then records the order count, taps
 * the call button and waits for exactly one more order, or for a toast and an unchanged count. The
 * stored order's fields are compared with what the screen showed, and the next started intent
 * shows where the flow leads. pickPlace and follow both replay the next started intent, because
 * nothing opens it by itself.
 */
package com.quabetix.easyworker.orders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.amap.api.maps.MapView;
import com.amap.api.maps.model.Marker;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiSearch;
import com.quabetix.easyworker.R;
import com.quabetix.easyworker.activity.EcmobileMainActivity;
import com.quabetix.easyworker.activity.WebViewActivity;
import com.quabetix.easyworker.activity.area.CityActivity;
import com.quabetix.easyworker.activity.area.DistrictActivity;
import com.quabetix.easyworker.activity.area.ProvinceActivity;
import com.quabetix.easyworker.activity.area.SearchPositionActivity;
import com.quabetix.easyworker.activity.order.OrderCenterActivity;
import com.quabetix.easyworker.activity.order.OrderDetailsActivity;
import com.quabetix.easyworker.activity.order.WaitAcceptOrderActivity;
import com.quabetix.easyworker.activity.temporary.CallHomeOrCoolieActivity;
import com.quabetix.easyworker.activity.temporary.CallTransportActivity;
import com.quabetix.easyworker.activity.temporary.CallUnlockActivity;
import com.quabetix.easyworker.activity.temporary.SystemCallActivity;
import com.quabetix.easyworker.protocol.AREA;
import com.quabetix.easyworker.server.Order;
import com.quabetix.easyworker.server.User;

import java.io.InputStream;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Jobs 10–13 and 67: post an order, hire one worker, wait or cancel, pick a place, read the prices. */
public class HiringTest extends OrdersTest {
    /**
     * The only search hit pickPlace offers, at latitude 22.533 and longitude 114.055; orders store
     * it longitude first, as "114.055,22.533".
     */
    private static final PoiItem MALL = new PoiItem("p1", new LatLonPoint(22.533, 114.055), "会展中心", "福华三路");

    /**
     * The service number is the tile to open, and it comes back as the order's skill: 4 gives
     * skill 4 for cleaning, and 1, 2, 3 and 6 open the errand, unlock, transport and plumbing
     * flows.
     */
    private static SystemCallActivity systemCall(int service) {
        return open(SystemCallActivity.class, new Intent(RuntimeEnvironment.getApplication(), SystemCallActivity.class)
                .putExtra("temporary_service", service));
    }

    /** Picks the mall through the search screen the address row opens and hands it back. */
    private static void pickPlace(Activity caller, int rowId) {
        // With the search results limited to the mall, the list must show exactly one row once the
        // typed text has run a search.
        PoiSearch.setPlaces(Arrays.asList(MALL));
        caller.findViewById(rowId).performClick();
        // The address row only starts the search screen; next(caller) takes that intent so the
        // test can open the screen itself.
        Intent search = next(caller);
        assertEquals(SearchPositionActivity.class.getName(), search.getComponent().getClassName());
        SearchPositionActivity s = open(SearchPositionActivity.class, search);
        ((EditText) s.findViewById(R.id.edit_location)).setText("会展");
        ListView list = s.findViewById(R.id.listView);
        // The search result may arrive later, so this polls until the adapter exists and holds the
        // single mall row.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        list.performItemClick(null, 0, 0);
        // Tapping a result must close the search screen, which is how it hands the place back.
        assertTrue(s.isFinishing());
        // The search screen's result is fed to the caller by hand, since the two screens don't
        // share a real task here; without this the caller's address row never changes.
        shadowOf(caller).receiveResult(search, Activity.RESULT_OK, shadowOf(s).getResultIntent());
    }

    /**
     * Asserts that the next started screen is of the wanted type before opening it, so a wrong
     * screen fails here rather than with a cast error.
     */
    private static <T extends Activity> T follow(Activity from, Class<T> type) {
        Intent intent = next(from);
        assertNotNull(intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return open(type, intent);
    }

    @Test
    public void postsCleaningOrderToNearbyWorkers() {
        // A skill-4 worker is registered first so the cleaning call has someone nearby to go to.
        worker("13900000101", 4);
        User me = login("13800000101", User.PERSON);
        SystemCallActivity a = systemCall(4);
        TextView price = a.findViewById(R.id.txt_homemarking_price);
        // The tile loads its price after opening, so the test waits for 35.00, the same unit price
        // later stored on the order.
        waitFor(() -> text(price).contains("35.00"));
        TextView place = a.findViewById(R.id.txt_destination);
        // The destination fills in without user input; picking a time or calling before that would
        // post an empty place.
        waitFor(() -> !text(place).isEmpty());
        // Time choice 0 makes the call immediate, which the order records as is_make 0.
        pickTime(a.findViewById(R.id.txt_time), 0);
        ((EditText) a.findViewById(R.id.edit_nums)).setText("2");
        // The count taken before the tap lets waitForOrders prove that exactly one order was
        // added.
        int before = orders().orders().size();
        a.findViewById(R.id.btn_call).performClick();
        waitForOrders(before + 1);
        Order o = lastOrder();
        assertEquals(me.uid, o.create_uid);
        assertEquals(4, o.skill);
        assertEquals(2, o.call_num);
        // call_type 1 marks a call made from a service tile; a call to a chosen worker stores 2
        // (see hiresOneWorkerFromItsMarker).
        assertEquals(1, o.call_type);
        assertEquals(0, o.is_make);
        assertEquals("35.00", o.order_unitprice);
        assertEquals(text(place), o.place);
        waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        // The screen that opens next must carry the new order's id.
        assertEquals(o.order_id, next(a).getIntExtra("order_id", 0));
    }

    @Test
    public void postsErrandWaitsAndOpensTheAcceptedOrder() {
        User w = worker("13900000102", 1);
        login("13800000102", User.PERSON);
        SystemCallActivity a = systemCall(1);
        // The departure point fills in first; the destination is picked only after that.
        waitFor(() -> !text(a.findViewById(R.id.txt_depart)).isEmpty());
        pickPlace(a, R.id.txt_destination);
        assertEquals("会展中心", text(a.findViewById(R.id.txt_destination)));
        waitFor(() -> text(a.findViewById(R.id.txt_price)).contains("10.00"));
        pickTime(a.findViewById(R.id.txt_time), 0);
        ((EditText) a.findViewById(R.id.edit_receiver)).setText("王五");
        ((EditText) a.findViewById(R.id.edit_receiver_mobile)).setText("13712345678");
        int before = orders().orders().size();
        a.findViewById(R.id.btn_call).performClick();
        waitForOrders(before + 1);
        Order o = lastOrder();
        assertEquals("会展中心", o.place);
        // The picked place's coordinates are stored longitude first.
        assertEquals("114.055,22.533", o.place_location);
        // The receiver's mobile, not the logged-in customer's, becomes customer_tel.
        assertEquals("13712345678", o.customer_tel);
        assertEquals("10.00", o.order_unitprice);
        waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent wait = next(a);
        assertEquals(WaitAcceptOrderActivity.class.getName(), wait.getComponent().getClassName());

        // The worker is assigned before the waiting screen opens, so the screen finds the order
        // already taken.
        orders().assign(o, w.uid);
        WaitAcceptOrderActivity waiting = open(WaitAcceptOrderActivity.class, wait);
        // Once it sees the accepted order the waiting screen closes itself and opens the order's
        // details.
        waitFor(waiting::isFinishing);
        Intent details = next(waiting);
        assertEquals(OrderDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals(o.order_id, details.getIntExtra("order_id", 0));
    }

    @Test
    public void booksPlumbingAheadAndListsTheBooking() {
        login("13800000109", User.PERSON);
        SystemCallActivity a = systemCall(6);
        GridView types = a.findViewById(R.id.grid_choose_service);
        // Plumbing shows three job types; the grid fills asynchronously, so the count is polled.
        waitFor(() -> types.getAdapter() != null && types.getAdapter().getCount() == 3);
        // Grid position 1 is the second type, stored as piping_type "2".
        types.performItemClick(null, 1, 1);
        // 100.00 is the amount due for that type.
        waitFor(() -> text(a.findViewById(R.id.txt_need_pay)).contains("100.00"));
        waitFor(() -> !text(a.findViewById(R.id.txt_destination)).isEmpty());
        // Time choice 2 books a later slot instead of calling now.
        pickTime(a.findViewById(R.id.txt_time), 2);
        int before = orders().orders().size();
        a.findViewById(R.id.btn_call).performClick();
        waitForOrders(before + 1);
        Order o = lastOrder();
        assertEquals(1, o.is_make);
        assertEquals("2", o.piping_type);
        // A booking must lie at least 900 seconds after the order time; a gap under 15 minutes
        // fails.
        assertTrue(o.make_time - o.order_time >= 900);
        waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent list = next(a);
        assertEquals(OrderCenterActivity.class.getName(), list.getComponent().getClassName());
        // ac_type 1 is the same list ManageOrderTest opens for the customer's own orders.
        assertEquals(1, list.getIntExtra("ac_type", 0));
    }

    @Test
    public void switchingToPlumbingOffersItsTypes() {
        login("13800000117", User.PERSON);
        SystemCallActivity a = systemCall(4);
        waitFor(() -> !text(a.findViewById(R.id.txt_destination)).isEmpty());
        // The title bar's right action opens a popup that lists the services.
        a.onRightClick();
        ListView services = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.list_operation);
        // Item 5 of that list switches the open cleaning tile to plumbing, which the three-type
        // grid below confirms.
        services.performItemClick(null, 5, 5);
        GridView types = a.findViewById(R.id.grid_choose_service);
        waitFor(() -> types.getAdapter() != null && types.getAdapter().getCount() == 3);
    }

    @Test
    public void postsTransportThroughItsNextStep() {
        User me = login("13800000110", User.PERSON);
        SystemCallActivity a = systemCall(3);
        waitFor(() -> !text(a.findViewById(R.id.txt_destination)).isEmpty());
        pickTime(a.findViewById(R.id.txt_time), 0);
        // On the transport tile the call button posts nothing yet; it closes this screen and opens
        // the transport form.
        a.findViewById(R.id.btn_call).performClick();
        waitFor(a::isFinishing);
        CallTransportActivity t = follow(a, CallTransportActivity.class);
        GridView ratio = t.findViewById(R.id.grid_transport_type);
        // Two ratio choices must load before one can be picked.
        waitFor(() -> ratio.getAdapter() != null && ratio.getAdapter().getCount() == 2);
        // Ratio position 1 is stored as carry_ratio "2".
        ratio.performItemClick(null, 1, 1);
        ((GridView) t.findViewById(R.id.grid_weight)).performItemClick(null, 1, 1);
        ((ListView) t.findViewById(R.id.list_goods_type)).performItemClick(null, 0, 0);
        // 110.00 is the amount due for these three choices.
        waitFor(() -> text(t.findViewById(R.id.txt_need_pay)).contains("110.00"));
        t.findViewById(R.id.btn_add).performClick();
        // The worker count is read back after the add button, so the assert holds whatever count
        // the form starts from.
        int workers = Integer.parseInt(text(t.findViewById(R.id.text_number)));
        int before = orders().orders().size();
        t.findViewById(R.id.btn_call).performClick();
        waitForOrders(before + 1);
        Order o = lastOrder();
        assertEquals(me.uid, o.create_uid);
        assertEquals(3, o.skill);
        assertEquals(workers, o.call_num);
        assertEquals("2", o.carry_ratio);
        assertEquals("2", o.object_weight);
        assertEquals("1", o.object_type);
        assertEquals("110.00", o.order_unitprice);
        waitFor(t::isFinishing);
        // After posting, the transport form closes and opens the order's details rather than the
        // waiting screen.
        assertEquals(OrderDetailsActivity.class.getName(), next(t).getComponent().getClassName());
    }

    /** Taps the marker of a worker with the skill on that tile's map and opens its call form. */
    private static CallHomeOrCoolieActivity callForm(User w, int skill) {
        SystemCallActivity a = systemCall(skill);
        MapView map = a.findViewById(R.id.map);
        // Markers appear once nearby workers load, so this waits for at least one.
        waitFor(() -> map.getMap().getMapScreenMarkers().size() > 0);
        List<Marker> markers = map.getMap().getMapScreenMarkers();
        // The last marker on screen is tapped; the name check below confirms it belongs to the
        // given worker.
        a.onMarkerClick(markers.get(markers.size() - 1));
        TextView name = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.txt_name);
        assertEquals(w.u_user_name, text(name));
        // The call button sits in the same popup as the name, so it is found through the name
        // view's root.
        name.getRootView().findViewById(R.id.btn_call).performClick();
        return follow(a, CallHomeOrCoolieActivity.class);
    }

    @Test
    public void hiresACleanerFromItsMarkerAtTheCleaningPrice() {
        User w = worker("13900000114", 4);
        login("13800000114", User.PERSON);
        CallHomeOrCoolieActivity call = callForm(w, 4);
        // A hired cleaner is priced per hour and per person at 35.00, as on the cleaning tile.
        waitFor(() -> text(call.findViewById(R.id.txt_price)).contains("35.00/小时/人"));
    }

    @Test
    public void hiresOneWorkerFromItsMarker() {
        User w = worker("13900000103", 5);
        login("13800000103", User.PERSON);
        CallHomeOrCoolieActivity call = callForm(w, 5);
        // Skill 5 is priced per half day at 90.00, with the 08:00-12:00 slot shown below.
        waitFor(() -> text(call.findViewById(R.id.txt_price)).contains("90.00/半天/人"));
        waitFor(() -> text(call.findViewById(R.id.txt_work_time)).contains("08:00-12:00"));
        pickTime(call.findViewById(R.id.bt_time), 0);
        pickPlace(call, R.id.bt_destination);
        int before = orders().orders().size();
        call.findViewById(R.id.btn_call).performClick();
        waitForOrders(before + 1);
        Order o = lastOrder();
        // call_type 2 and order_uid mark a call aimed at one chosen worker, not at everyone
        // nearby.
        assertEquals(2, o.call_type);
        assertEquals(w.uid, o.order_uid);
        assertEquals(5, o.skill);
        assertEquals("90.00", o.order_unitprice);
        assertEquals("会展中心", o.place);
        waitFor(call::isFinishing);
        // A direct hire still waits for the worker to accept.
        assertEquals(WaitAcceptOrderActivity.class.getName(), next(call).getComponent().getClassName());
    }

    @Test
    public void choosingNowAfterALaterTimeChecksTheCallAsImmediate() {
        User w = worker("13900000116", 5);
        User me = login("13800000116", User.PERSON);
        // This unfinished order is what the new call must collide with.
        orders().addOrder(me, 5, "市民中心", NEAR);
        CallHomeOrCoolieActivity call = callForm(w, 5);
        // A later time is picked first and then replaced below.
        pickTime(call.findViewById(R.id.bt_time), 2);
        call.findViewById(R.id.bt_time).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((ListView) ((ViewGroup) popup.getContentView().findViewById(R.id.pickerui_year)).getChildAt(0)).performItemClick(null, 0, 0);
        popup.getContentView().findViewById(R.id.btnSubmit).performClick();
        pickPlace(call, R.id.bt_destination);
        int before = orders().orders().size();
        call.findViewById(R.id.btn_call).performClick();
        // The unfinished-order toast shows the form checked the call as immediate, with the same
        // outcome as anUnfinishedOrderBlocksANewOne.
        waitForToast("有订单未完成");
        assertEquals(before, orders().orders().size());
    }

    /** Goes from the unlock tile's first step to the unlock form, picks a lock and a process, and asks for the code. */
    private static CallUnlockActivity unlockForm(String contact) {
        SystemCallActivity a = systemCall(2);
        waitFor(() -> !text(a.findViewById(R.id.txt_destination)).isEmpty());
        pickTime(a.findViewById(R.id.txt_time), 0);
        a.findViewById(R.id.btn_call).performClick();
        // The unlock tile's first step only passes on time and place, closes, and opens the unlock
        // form.
        waitFor(a::isFinishing);
        CallUnlockActivity u = follow(a, CallUnlockActivity.class);
        GridView types = u.findViewById(R.id.grid_lock_type);
        waitFor(() -> types.getAdapter() != null && types.getAdapter().getCount() == 3);
        // Lock type position 1 is stored as lock_type "2".
        types.performItemClick(null, 1, 1);
        ((GridView) u.findViewById(R.id.grid_lock_process)).performItemClick(null, 1, 1);
        // 160.00 is the amount due for this lock and process.
        waitFor(() -> text(u.findViewById(R.id.txt_need_pay)).contains("160.00"));
        ((EditText) u.findViewById(R.id.edit_delivery_name)).setText("赵六");
        ((EditText) u.findViewById(R.id.edit_idcode)).setText("440301199001011234");
        ((EditText) u.findViewById(R.id.edit_mobile)).setText(contact);
        // The code is sent to the contact number typed above, and the test waits for the success
        // toast before the form is used.
        u.findViewById(R.id.txt_count_time).performClick();
        waitForToast("获取验证码成功");
        return u;
    }

    @Test
    public void postsUnlockWithTheContactsSmsCode() {
        User me = login("13800000107", User.PERSON);
        CallUnlockActivity u = unlockForm("13712340107");
        ((EditText) u.findViewById(R.id.edit_verify_code)).setText(server.lastCode("13712340107"));
        int before = orders().orders().size();
        u.findViewById(R.id.btn_call).performClick();
        waitForOrders(before + 1);
        Order o = lastOrder();
        assertEquals(me.uid, o.create_uid);
        assertEquals(2, o.skill);
        assertEquals(1, o.call_type);
        assertEquals("2", o.lock_type);
        assertEquals("2", o.lock_process);
        assertEquals("160.00", o.order_unitprice);
        assertEquals("13712340107", o.customer_tel);
        assertEquals("赵六", o.customer_name);
        waitFor(() -> shadowOf(u).peekNextStartedActivity() != null);
        assertEquals(OrderDetailsActivity.class.getName(), next(u).getComponent().getClassName());
    }

    @Test
    public void unlockRefusesAWrongSmsCode() {
        login("13800000108", User.PERSON);
        CallUnlockActivity u = unlockForm("13712340108");
        String code = server.lastCode("13712340108");
        ((EditText) u.findViewById(R.id.edit_verify_code)).setText(code.equals("000000") ? "111111" : "000000");
        int before = orders().orders().size();
        u.findViewById(R.id.btn_call).performClick();
        waitForToast("验证码错误");
        assertEquals(before, orders().orders().size());
    }

    @Test
    public void cancelsTheCallWhileWaiting() {
        User me = login("13800000104", User.PERSON);
        Order o = orders().addOrder(me, 6, "市民中心", NEAR);
        WaitAcceptOrderActivity a = waitScreen(o);
        a.onRightClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.txt_sure).performClick();
        waitFor(a::isFinishing);
        // Cancelling from the waiting screen leaves status 4, flow state 9 and reason 1;
        // ManageOrderTest uses status 4 and flow 9 to mark a closed order.
        assertEquals(4, o.order_status);
        assertEquals(9, o.order_flow_state);
        assertEquals(1, o.offorder_reason);
    }

    @Test
    public void picksACityFromTheBundledList() {
        ProvinceActivity p = open(ProvinceActivity.class, new Intent(RuntimeEnvironment.getApplication(), ProvinceActivity.class));
        ListView provinces = p.findViewById(R.id.list_city);
        // The bundled province list must show four rows.
        assertEquals(3 + 1, provinces.getAdapter().getCount());
        provinces.performItemClick(null, 1, 1);
        // Province row 1 opens its cities.
        CityActivity c = follow(p, CityActivity.class);
        ListView cities = c.findViewById(R.id.list_city);
        cities.performItemClick(null, 0, 0);
        // The city screen returns its choice as an AREA whose full name joins province and city
        // with a hyphen.
        AREA city = (AREA) shadowOf(c).getResultIntent().getSerializableExtra("city");
        assertEquals("广东省-深圳市", city.full_name);

        // The picked city's own sub-areas feed the district screen, which extends the full name by
        // one more part.
        DistrictActivity d = open(DistrictActivity.class, new Intent(RuntimeEnvironment.getApplication(), DistrictActivity.class)
                .putExtra("citylist", city.citys));
        ((ListView) d.findViewById(R.id.list_city)).performItemClick(null, 1, 1);
        assertEquals("广东省-深圳市-福田区", ((AREA) shadowOf(d).getResultIntent().getSerializableExtra("district")).full_name);
    }

    @Test
    public void readsThePricingRulesFromTheServer() throws Exception {
        EcmobileMainActivity main = open(EcmobileMainActivity.class, new Intent(RuntimeEnvironment.getApplication(), EcmobileMainActivity.class));
        main.findViewById(R.id.txt_price_rule).performClick();
        WebViewActivity web = follow(main, WebViewActivity.class);
        String url = web.getIntent().getStringExtra("weburl");
        assertTrue(url, url.startsWith(server.baseUrl()));
        // The WebView is the second child of the screen's root layout.
        WebView view = (WebView) ((ViewGroup) ((ViewGroup) web.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1);
        assertEquals(url, shadowOf(view).getLastLoadedUrl());
        URL u = new URL(url);
        // The multi-argument URI constructor percent-encodes characters a URL may not hold, and
        // toASCIIString encodes any non-ASCII ones, so the fetch below gets a valid address.
        URI ascii = new URI(u.getProtocol(), null, u.getHost(), u.getPort(), u.getPath(), u.getQuery(), null);
        try (InputStream in = new URL(ascii.toASCIIString()).openStream()) {
            String body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            // The page must be HTML and must state the same hourly cleaning price as the cleaning
            // tile.
            assertTrue(body, body.startsWith("<!DOCTYPE html>") && body.contains("35.0元/小时/人"));
        }
    }

    @Test
    public void errandChecksTheReceiverPhone() {
        login("13800000105", User.PERSON);
        SystemCallActivity a = systemCall(1);
        waitFor(() -> !text(a.findViewById(R.id.txt_depart)).isEmpty());
        pickPlace(a, R.id.txt_destination);
        pickTime(a.findViewById(R.id.txt_time), 0);
        ((EditText) a.findViewById(R.id.edit_receiver)).setText("王五");
        ((EditText) a.findViewById(R.id.edit_receiver_mobile)).setText("12345");
        int before = orders().orders().size();
        a.findViewById(R.id.btn_call).performClick();
        waitForToast("请输入正确的手机号");
        assertEquals(before, orders().orders().size());
    }

    @Test
    public void anUnfinishedOrderBlocksANewOne() {
        User me = login("13800000106", User.PERSON);
        // One open order of this customer is enough to refuse a new immediate call.
        orders().addOrder(me, 4, "市民中心", NEAR);
        SystemCallActivity a = systemCall(4);
        waitFor(() -> !text(a.findViewById(R.id.txt_destination)).isEmpty());
        pickTime(a.findViewById(R.id.txt_time), 0);
        ((EditText) a.findViewById(R.id.edit_nums)).setText("1");
        int before = orders().orders().size();
        a.findViewById(R.id.btn_call).performClick();
        waitForToast("有订单未完成");
        assertEquals(before, orders().orders().size());
    }
}
