/*
 * Hands push payloads to the app's message handler, to the notification click handler and to the
 * push service, then checks what follows: bus events, played sounds, started screens, a popup and
 * toasts. Three subscribers collect OrderStateEvent, OrderListRefreshEvent and ChatMessageEvent
 * into one list for each test. A media-info provider records every sound a MediaPlayer is given.
 * Some tests go end to end: a second HTTP client logs in as another user in its own session and
 * calls the server. The test then waits for the pushed result to open a screen.
 */
package com.quabetix.easyworker.background;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;

import com.quabetix.easyworker.AppTest;
import com.quabetix.easyworker.EasyWorkerApp;
import com.quabetix.easyworker.R;
import com.quabetix.easyworker.activity.EcmobileMainActivity;
import com.quabetix.easyworker.activity.account.LoginActivity;
import com.quabetix.easyworker.activity.order.OrderCenterActivity;
import com.quabetix.easyworker.activity.order.OrderDetailsActivity;
import com.quabetix.easyworker.activity.order.WaitAcceptOrderActivity;
import com.quabetix.easyworker.event.OrderListRefreshEvent;
import com.quabetix.easyworker.event.OrderStateEvent;
import com.quabetix.easyworker.protocol.ORDER;
import com.quabetix.easyworker.push.NotificationClickHandler;
import com.quabetix.easyworker.server.Order;
import com.quabetix.easyworker.server.OrderApi;
import com.quabetix.easyworker.server.User;
import com.quabetix.easyworker.service.ForegroundService;
import com.quabetix.easyworker.service.PushServicr;
import com.quabetix.easyworker.util.UserPrefs;
import com.quabetix.easyworker.util.location.NearbyUploadManager;
import com.quabetix.hyphenate.hxim.event.ChatMessageEvent;
import com.umeng.message.UmengMessageHandler;
import com.umeng.message.entity.UMessage;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import java.net.CookieManager;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

/** Push messages handed to the app's handlers as the push service would. */
public class PushTest extends AppTest {

    /**
     * Filled in posting order by the three subscribers, so index 0 is the first event posted
     * during the test.
     */
    private final List<Object> events = new ArrayList<>();
    /**
     * Every data source a MediaPlayer received, in order. It is compared with URIs built by
     * sound().
     */
    private final List<DataSource> sounds = new ArrayList<>();
    private Application app;

    @Subscribe
    public void onEvent(OrderStateEvent e) {
        events.add(e);
    }

    @Subscribe
    public void onEvent(OrderListRefreshEvent e) {
        events.add(e);
    }

    @Subscribe
    public void onEvent(ChatMessageEvent e) {
        events.add(e);
    }

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Robolectric asks this provider for media info whenever a MediaPlayer is given a data
        // source, so recording it here shows which raw sound played. The info is 1000 ms long with
        // no preparation delay.
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            sounds.add(source);
            return new ShadowMediaPlayer.MediaInfo(1000, 0);
        });
        // Registered here and unregistered in tearDown, so each test sees only the events posted
        // while it runs.
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
    }

    private static UMessage message(String custom) {
        UMessage msg = new UMessage();
        // The handlers read their JSON payload, e.g. {"state":14,"id":42}, from the custom field.
        msg.custom = custom;
        return msg;
    }

    private UmengMessageHandler appHandler() {
        // Calls go straight to the app's own handler instance, not through the push SDK's
        // delivery.
        return ((EasyWorkerApp) app).messageHandler;
    }

    private DataSource sound(int raw) {
        return DataSource.toDataSource("android.resource://" + app.getPackageName() + "/" + raw);
    }

    private Intent nextStarted() {
        // Each call removes one intent from the queue of started activities and returns null once
        // it is empty. Two calls in a row therefore see two different starts.
        return shadowOf(app).getNextStartedActivity();
    }

    /** Another phone: logs in this user (password 123456) in its own session and makes the calls. */
    private static void onOtherPhone(User user, String... calls) throws Exception {
        // A separate CookieManager keeps this phone's session cookie apart from the app's. The
        // login call comes first so the later calls run as that user. Responses are discarded
        // unchecked.
        HttpClient phone = HttpClient.newBuilder().cookieHandler(new CookieManager()).build();
        phone.send(HttpRequest.newBuilder(URI.create(server.baseUrl() + "Api/Index/login?password=123456&mobile="
                + user.u_mobile)).build(), HttpResponse.BodyHandlers.discarding());
        for (String call : calls) {
            phone.send(HttpRequest.newBuilder(URI.create(server.baseUrl() + call)).build(), HttpResponse.BodyHandlers.discarding());
        }
    }

    /** Waits for this screen to be started, skipping other starts. */
    private Intent waitForStart(Class<?> screen) {
        Intent[] started = new Intent[1];
        // A one-element array carries the intent out of the lambda. Each poll pops one start, so
        // starts of other screens seen while waiting are dropped.
        waitFor(() -> (started[0] = nextStarted()) != null && started[0].getComponent().getClassName().equals(screen.getName()));
        return started[0];
    }

    @Test
    public void workersAcceptOpensTheWaitingCustomersOrder() throws Exception {
        // Waits for the app's device token before any server-side step, because the push this test
        // expects goes to this device.
        waitFor(() -> EasyWorkerApp.deviceToken != null);
        User customer = login("13713000301", User.PERSON);
        User worker = server.addUser("13713000302", "123456", User.PERSON);
        OrderApi.of(server).makeWorker(worker, "114.06,22.545", 4);
        Order o = OrderApi.of(server).addOrder(customer, 4, "市民中心", "114.06,22.545");
        ORDER order = new ORDER();
        order.setOrder_id(o.order_id);
        ActivityController<WaitAcceptOrderActivity> wait = Robolectric.buildActivity(WaitAcceptOrderActivity.class,
                new Intent(app, WaitAcceptOrderActivity.class).putExtra("order", order)).setup();
        // The worker accepts from another session. The customer's open wait screen should then
        // open that order's details and play the acceptance sound.
        onOtherPhone(worker, "Api/Temporary/jie_orders?order_id=" + o.order_id);
        assertEquals(o.order_id, waitForStart(OrderDetailsActivity.class).getIntExtra("order_id", 0));
        assertTrue(sounds.contains(sound(R.raw.gryjd)));
        wait.destroy();
    }

    @Test
    public void newOrderNearAnOnDutyWorkerOpensTheOrderCentreWithItsSound() throws Exception {
        waitFor(() -> EasyWorkerApp.deviceToken != null);
        User worker = login("13713000303", User.PERSON);
        OrderApi.of(server).makeWorker(worker, "114.06,22.545", 4);
        onOtherPhone(server.addUser("13713000304", "123456", User.PERSON),
                "Api/Order/createOrder?skill=4&place=Civic&place_location=114.06,22.545");
        Intent centre = waitForStart(OrderCenterActivity.class);
        // The same TYPE value that a direct state-2 push produces in
        // newNearbyOrderOpensTheOrderCentreAtTheLastFix.
        assertEquals(1, centre.getIntExtra("TYPE", 0));
        Robolectric.buildActivity(OrderCenterActivity.class, centre).setup();
        // The sound is checked only after the centre has been set up, so it comes from that
        // screen.
        waitFor(() -> sounds.contains(sound(R.raw.jzqjdd)));
    }

    @Test
    public void orderStatesPlayASoundAndPostTheStateEvent() {
        // Two state pushes produce one state event, one sound each in push order, and no screen
        // start.
        appHandler().getNotificationDefaults(app, message("{\"state\":1,\"id\":7}"));
        appHandler().getNotificationDefaults(app, message("{\"state\":21,\"id\":7}"));
        assertEquals(2, events.size());
        assertTrue(events.get(0) instanceof OrderStateEvent);
        assertEquals(List.of(sound(R.raw.khtsrwsb), sound(R.raw.jinbi)), sounds);
        assertNull(nextStarted());
    }

    @Test
    public void newNearbyOrderOpensTheOrderCentreAtTheLastFix() {
        // Waits for a real latitude so the lat extra is not just the string form of 0.0. The extra
        // is compared as the string form of the same double.
        waitFor(() -> NearbyUploadManager.latitude != 0);
        appHandler().getNotificationDefaults(app, message("{\"state\":2,\"id\":7}"));
        Intent intent = nextStarted();
        assertEquals(OrderCenterActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(1, intent.getIntExtra("TYPE", 0));
        assertEquals("" + NearbyUploadManager.latitude, intent.getStringExtra("lat"));
        // A state-2 push posts no bus event.
        assertTrue(events.isEmpty());
    }

    @Test
    public void acceptedOrderRefreshesListsAndOpensTheOrder() {
        appHandler().getNotificationDefaults(app, message("{\"state\":14,\"id\":42}"));
        assertTrue(events.get(0) instanceof OrderListRefreshEvent);
        assertEquals(List.of(sound(R.raw.gryjd)), sounds);
        Intent intent = nextStarted();
        assertEquals(OrderDetailsActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(42, intent.getIntExtra("order_id", 0));
        // The default of -1 makes a missing isCustomer extra fail, not pass as 0.
        assertEquals(0, intent.getIntExtra("isCustomer", -1));
    }

    @Test
    public void signedInElsewhereOffersLogoutOnTheMainScreen() {
        // Logs in with type 1 instead of User.PERSON, then opens the main screen that will show
        // the popup.
        login("13713000201", 1);
        EcmobileMainActivity main = Robolectric.buildActivity(EcmobileMainActivity.class).setup().get();
        appHandler().getNotificationDefaults(app, message("{\"state\":20}"));
        assertTrue(events.get(0) instanceof ChatMessageEvent);
        assertTrue(sounds.isEmpty());
        waitFor(() -> shadowOf(app).getLatestPopupWindow() != null);
        // The popup has its message and a confirm button, with cancel hidden, so logging out is
        // the only choice.
        View popup = shadowOf(app).getLatestPopupWindow().getContentView();
        assertEquals("账号在别处登录，请重新登录", text(popup.findViewById(R.id.txt_content)));
        assertEquals(View.GONE, popup.findViewById(R.id.txt_cancel).getVisibility());
        popup.findViewById(R.id.txt_sure).performClick();
        waitFor(() -> !UserPrefs.isLoggedIn());
        // The login screen is started by the main activity, so its own shadow queue is read, not
        // the application's.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), intent.getComponent().getClassName());
    }

    @Test
    public void customMessageIsToasted() {
        // A plain-text custom payload, not JSON, is shown as a toast.
        appHandler().dealWithCustomMessage(app, message("系统维护"));
        waitForToast("系统维护");
    }

    @Test
    public void notificationClicksOpenTheOrderCentre() {
        NotificationClickHandler clicks = new NotificationClickHandler();
        // Each click is followed by exactly one pop, so each assertion reads the intent of the
        // click just before it. Type 3 omits ac_type; type 4 maps ui 1 to ac_type 1 and ui 3 to
        // ac_type 2.
        clicks.dealWithCustomAction(app, message("{\"type\":3,\"id\":5}"));
        Intent intent = nextStarted();
        assertEquals(OrderCenterActivity.class.getName(), intent.getComponent().getClassName());
        assertFalse(intent.hasExtra("ac_type"));
        clicks.dealWithCustomAction(app, message("{\"type\":4,\"ui\":1}"));
        assertEquals(1, nextStarted().getIntExtra("ac_type", 0));
        clicks.dealWithCustomAction(app, message("{\"type\":4,\"ui\":3}"));
        assertEquals(2, nextStarted().getIntExtra("ac_type", 0));
    }

    @Test
    public void pushServiceGoesForegroundAndHandlesPushes() {
        ForegroundService helper = Robolectric.buildService(ForegroundService.class).create().get();
        // Binding to ForegroundService from the app now returns this helper's binder, so the push
        // service can reach it.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, ForegroundService.class),
                helper.onBind(new Intent()));
        ServiceController<PushServicr> controller = Robolectric.buildService(PushServicr.class).create();
        PushServicr service = controller.get();
        // The push service must post its foreground notification, and the helper must have stopped
        // its own foreground state.
        waitFor(() -> shadowOf(service).getLastForegroundNotification() != null);
        assertTrue(shadowOf(helper).isForegroundStopped());
        // The service's own handler acts on a state-14 push the same way the app's handler does.
        service.pushMessageHandler.getNotificationDefaults(service, message("{\"state\":14,\"id\":9}"));
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(OrderDetailsActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(9, intent.getIntExtra("order_id", 0));
        assertEquals(List.of(sound(R.raw.gryjd)), sounds);
    }

}
