package com.quabetix.easyworker.orders;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.quabetix.easyworker.AppTest;
import com.quabetix.easyworker.R;
import com.quabetix.easyworker.activity.order.OrderDetailsActivity;
import com.quabetix.easyworker.activity.order.WaitAcceptOrderActivity;
import com.quabetix.easyworker.component.Custom_OrderDescs;
import com.quabetix.easyworker.protocol.ORDER;
import com.quabetix.easyworker.server.Order;
import com.quabetix.easyworker.server.OrderApi;
import com.quabetix.easyworker.server.User;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.RuntimeEnvironment;

/** Shared setup of the order tests: workers near the test position, screens, the time picker. */
abstract class OrdersTest extends AppTest {

    /** The app's sounds are silent files; the media stand-in plays any of them. */
    @Before
    public void playSounds() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
    }
    /** Near the location stand-in's default position. */
    static final String NEAR = "114.06,22.545";

    static OrderApi orders() {
        return OrderApi.of(server);
    }

    static User user(String mobile) {
        return server.user(mobile) != null ? server.user(mobile) : server.addUser(mobile, "123456", User.PERSON);
    }

    static User worker(String mobile, int... skills) {
        User u = user(mobile);
        orders().makeWorker(u, NEAR, skills);
        return u;
    }

    static <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static Intent next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    static Order lastOrder() {
        return orders().orders().get(orders().orders().size() - 1);
    }

    /**
     * Opens the time picker from the view, picks the day at that position (0 = now), for a later
     * day also its first hour and minute, and confirms.
     */
    static void pickTime(View timeView, int day) {
        timeView.performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        if (day > 0) {
            for (int picker : new int[] {R.id.pickerui_year, R.id.pickerui_mouth, R.id.pickerui_day}) {
                ListView list = (ListView) ((ViewGroup) popup.getContentView().findViewById(picker)).getChildAt(0);
                // the day asked for, its last hour (always more than 15 minutes ahead), its first minute
                int position = picker == R.id.pickerui_year ? day
                        : picker == R.id.pickerui_mouth ? list.getAdapter().getCount() - 1 : 0;
                list.performItemClick(null, position, position);
            }
        }
        popup.getContentView().findViewById(R.id.btnSubmit).performClick();
    }

    /** The shown dialog holding a view with this text, or null. */
    static Dialog dialogWith(String text) {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && find(d.getWindow().getDecorView(), text) != null) return d;
        }
        return null;
    }

    /** The first visible text view under root that reads text, or null. */
    static TextView find(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString()) && root.isShown()) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Opens the order's details and waits until they are shown. */
    static OrderDetailsActivity details(Order o) {
        OrderDetailsActivity a = open(OrderDetailsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), OrderDetailsActivity.class).putExtra("order_id", o.order_id));
        Custom_OrderDescs service = a.findViewById(R.id.bt_service);
        waitFor(() -> o.skill_name.equals(service.getValue()));
        return a;
    }

    /** Opens the screen that waits for a worker to take the customer's new system-call order. */
    static WaitAcceptOrderActivity waitScreen(Order o) {
        ORDER order = new ORDER();
        order.setOrder_id(o.order_id);
        return open(WaitAcceptOrderActivity.class, new Intent(RuntimeEnvironment.getApplication(), WaitAcceptOrderActivity.class)
                .putExtra("order", order).putExtra("isSystem", true).putExtra("temporary_type", o.skill));
    }

    /** The details screen's navigation title. */
    static String title(Activity a) {
        return text(a.findViewById(R.id.navigationbar_title));
    }

    /** Clicks the confirm button of the shown dialog that holds the text. */
    static void confirm(String text) {
        waitFor(() -> dialogWith(text) != null);
        find(dialogWith(text).getWindow().getDecorView(), "确定").performClick();
    }

    /** Picks the reason at that position in the shown reason popup and sends it. */
    static void chooseReason(int position) {
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ListView reasons = popup.findViewById(R.id.list_resume);
        waitFor(() -> reasons.getAdapter() != null && reasons.getAdapter().getCount() > position);
        reasons.performItemClick(null, position, position);
        popup.findViewById(R.id.txt_sure).performClick();
    }

    /** A customer's order that this worker accepted. */
    static Order accepted(User customer, int skill, User worker) {
        Order o = orders().addOrder(customer, skill, "市民中心", NEAR);
        orders().assign(o, worker.uid);
        return o;
    }

    /** Waits until the server holds n orders. */
    static void waitForOrders(int n) {
        waitFor(() -> orders().orders().size() >= n);
    }
}
