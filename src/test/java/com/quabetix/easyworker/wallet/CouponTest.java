/*
 * Checks the coupon screen in its two modes against a logged-in user with three coupons. Opened
 * with a type of 0, it lists every coupon, including a used one. Opened with an amount of 50.0, it
 * lists only the unused coupons whose minimum that amount reaches. Tapping a coupon in that mode
 * closes the screen with RESULT_OK, returning the coupon's id and its discount.
 */
package com.quabetix.easyworker.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.quabetix.easyworker.R;
import com.quabetix.easyworker.activity.account.CouponActivity;
import com.quabetix.easyworker.server.User;

import java.util.Map;

import org.junit.Test;

/** Coupons (job 53, and the pick of job 23): all of mine, or those usable on an amount. */
public class CouponTest extends WalletTestBase {

    @Test
    public void allCouponsOrThoseUsableOnAnAmount() {
        User u = login("13800000501", User.PERSON);
        // Setting t_status to "1" marks this coupon as used. The full list must show it as "已使用",
        // and the usable list must leave it out.
        u.wallet.addCoupon(u.uid, "满10减3", 3, 10, 7).put("t_status", "1");
        u.wallet.addCoupon(u.uid, "满100减20", 20, 100, 7);
        Map<String, Object> small = u.wallet.addCoupon(u.uid, "满30减5", 5, 30, 7);

        CouponActivity all = open(CouponActivity.class, new Intent().putExtra("type", 0));
        waitFor(() -> shows(all, "20") && shows(all, "已使用"));

        // Of the three coupons at 50.0, the 3-off one is used and the 20-off one needs 100, so
        // only the 5-off coupon with its 30 minimum is left. That makes it child 0, the row the
        // click below picks.
        CouponActivity usable = open(CouponActivity.class, new Intent().putExtra("type", 50.0));
        waitFor(() -> shows(usable, "5"));
        assertFalse(shows(usable, "20"));
        assertFalse(shows(usable, "已使用"));
        ListView list = usable.findViewById(R.id.lv_coupon);
        list.performItemClick(list.getChildAt(0), 0, 0);
        assertTrue(usable.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(usable).getResultCode());
        // The result carries the picked coupon's t_id as "id" and its discount, 5, as "jine".
        // These are the two extras the payment screen reads back.
        assertEquals(small.get("t_id"), shadowOf(usable).getResultIntent().getIntExtra("id", 0));
        assertEquals(5, shadowOf(usable).getResultIntent().getIntExtra("jine", 0));
    }
}
