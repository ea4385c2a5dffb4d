/*
 * Covers what the main screen does at start for a logged-in person: with an open order it shows a
 * dialog whose confirm button opens that order's details, and with none no dialog appears. Both
 * tests seed the shared server before the main screen is opened.
 */
package com.quabetix.easyworker.orders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Dialog;
import android.content.Intent;

import com.quabetix.easyworker.activity.EcmobileMainActivity;
import com.quabetix.easyworker.activity.order.OrderDetailsActivity;
import com.quabetix.easyworker.server.Order;
import com.quabetix.easyworker.server.User;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The start with an unfinished order: the dialog, and job 15, resuming the order from it. */
public class StartTest extends OrdersTest {

    @Test
    public void loggedInStartWithAnUnfinishedOrderOffersToResumeIt() {
        User me = login("13800000201", User.PERSON);
        Order o = orders().addOrder(me, 6, "市民中心", NEAR);
        EcmobileMainActivity main = open(EcmobileMainActivity.class, new Intent(RuntimeEnvironment.getApplication(), EcmobileMainActivity.class));
        // The dialog can show after the screen's startup work, so the test polls for it rather
        // than checking right after opening.
        waitFor(() -> dialogWith("是否查看") != null);
        Dialog dialog = dialogWith("是否查看");
        find(dialog.getWindow().getDecorView(), "确定").performClick();
        Intent resumed = org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(OrderDetailsActivity.class.getName(), resumed.getComponent().getClassName());
        assertEquals(o.order_id, resumed.getIntExtra("order_id", 0));
    }

    @Test
    public void startWithoutUnfinishedOrdersShowsNoDialog() {
        login("13800000202", User.PERSON);
        open(EcmobileMainActivity.class, new Intent(RuntimeEnvironment.getApplication(), EcmobileMainActivity.class));
        // When no dialog is expected there is nothing to wait for, so the test lets 500 ms pass
        // through waitFor before asserting that none is shown.
        long end = System.currentTimeMillis() + 500;
        waitFor(() -> System.currentTimeMillis() > end);
        assertNull(dialogWith("您有订单未完成"));
    }
}
