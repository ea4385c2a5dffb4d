/*
 * Drives several app screens under Robolectric and checks how each behaves: screens that attach no
 * layout, screens that show a layout, a confirm dialog that cancels on outside taps, and the
 * one-field input screen's validation and result. The two open overloads build each activity
 * through setup, so its views exist before any lookup. The tap helper turns a point relative to a
 * view into a down/up pair sent to the dialog window, then drains the main looper so that
 * dismissals and clicks posted by the touch run before the asserts.
 */
package com.quabetix.easyworker.rest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.quabetix.easyworker.AppTest;
import com.quabetix.easyworker.R;
import com.quabetix.easyworker.activity.GalleryImageActivity;
import com.quabetix.easyworker.activity.MapActivity;
import com.quabetix.easyworker.activity.account.PersonalgongzuoActivity;
import com.quabetix.easyworker.activity.balance.MyBalanceActivity;
import com.quabetix.easyworker.activity.balance.WithDrawActivity;
import com.quabetix.easyworker.activity.balance.WithDrawCardActivity;
import com.quabetix.easyworker.activity.bank_card.VerifyBankActivity;
import com.quabetix.easyworker.activity.company.TemplateListActivity;
import com.quabetix.easyworker.activity.order.MapposActivity;
import com.quabetix.easyworker.activity.profile.ShareActivity;
import com.quabetix.easyworker.activity.profile.Simple_InputActivity;
import com.quabetix.easyworker.component.NavigationBar;
import com.quabetix.easyworker.dialog.ConfirmDialog;
import com.quabetix.easyworker.fragment.test;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class LittleScreensTest extends AppTest {

    /**
     * Robolectric's setup takes the activity through create, start, postCreate, resume and
     * visible, so findViewById works on the returned instance.
     */
    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Builds an explicit intent that targets the activity class itself.
     */
    private static <T extends Activity> T open(Class<T> type) {
        return open(type, new Intent(RuntimeEnvironment.getApplication(), type));
    }

    @Test
    public void screensWithoutCodeOpenEmpty() {
        // Each listed screen must open without finishing and must attach nothing to the content
        // frame.
        Class<?>[] screens = {GalleryImageActivity.class, MapActivity.class, MapposActivity.class,
                MyBalanceActivity.class, WithDrawActivity.class, WithDrawCardActivity.class, VerifyBankActivity.class,
                TemplateListActivity.class, PersonalgongzuoActivity.class};
        for (Class<?> type : screens) {
            // The cast is needed because the array holds Class<?>, while open requires a Class
            // whose type extends Activity.
            @SuppressWarnings("unchecked")
            Activity screen = open((Class<Activity>) type);
            // The simple class name is the assert message, so a failure names the screen that
            // broke the rule.
            assertFalse(type.getSimpleName(), screen.isFinishing());
            // android.R.id.content is the frame that setContentView fills, so zero children means
            // the screen set no layout.
            assertEquals(type.getSimpleName(), 0,
                    ((ViewGroup) screen.findViewById(android.R.id.content)).getChildCount());
        }
    }

    @Test
    public void screensWithLayoutsShowThem() {
        ViewGroup share = open(ShareActivity.class).findViewById(android.R.id.content);
        // The first child of content is the layout's root, and that root's first child must be the
        // navigation bar.
        assertTrue(((ViewGroup) share.getChildAt(0)).getChildAt(0) instanceof NavigationBar);
        test list = open(test.class);
        assertNotNull(list.findViewById(R.id.list_order));
    }

    /** Taps the window at x, y of the view's corner. */
    private static void tap(View window, View at, float x, float y) {
        // getLocationInWindow fills [x, y] with the view's top-left in window coordinates, the
        // same space the decor view dispatches in; a corner at (40, 100) with offsets 2, 2 gives a
        // tap at (42, 102).
        int[] corner = new int[2];
        at.getLocationInWindow(corner);
        // Down and up share one timestamp, so the gesture is an instant tap, not a long press.
        long now = SystemClock.uptimeMillis();
        window.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, corner[0] + x, corner[1] + y, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, corner[0] + x, corner[1] + y, 0));
        // Idling runs whatever the touch posted, such as a cancel, before the caller checks
        // isShowing.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void dialogClosesOnlyOnAnAllowedTapOutsideItsContent() {
        ConfirmDialog dialog = new ConfirmDialog(open(ShareActivity.class)).setTitle("版本更新").setContent("修改bug");
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        // Advancing the paused main looper by one second lets work that show posted with a delay
        // run before any taps.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        View window = dialog.getWindow().getDecorView();
        // The dialog's root layout; a point 2 px in from its corner is the spot the test treats as
        // outside the message.
        View outside = ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
        View message = withText(window, "修改bug");
        // Outside cancellation is off here, so this tap must leave the dialog showing.
        tap(window, outside, 2, 2);
        assertTrue("refused before the first show", dialog.isShowing());
        dialog.setCanceledOnTouchOutside(true);
        // Tapping the centre of the message must not dismiss the dialog even with outside
        // cancellation enabled.
        tap(window, message, message.getWidth() / 2f, message.getHeight() / 2f);
        assertTrue("a tap on the message is inside", dialog.isShowing());
        // The same corner tap now cancels the dialog, because cancellation on outside touch is
        // enabled.
        tap(window, outside, 2, 2);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void oneFieldInputRefusesEmptyAndReturnsTheText() {
        // Starts with an empty field; with type 1 the screen checks phone numbers, as the toast
        // further down shows.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Simple_InputActivity.class)
                .putExtra("type", 1).putExtra("inputStr", "");
        Simple_InputActivity screen = open(Simple_InputActivity.class, intent);
        EditText input = screen.findViewById(R.id.edit_input);
        // The title bar's right action submits; a blank field is refused and the screen stays
        // open.
        screen.findViewById(R.id.topview_right_layout).performClick();
        assertFalse(screen.isFinishing());
        // A 7-digit value fails the phone check and raises the error toast instead of finishing.
        input.setText("1380013");
        screen.findViewById(R.id.topview_right_layout).performClick();
        assertEquals("请输入正确的手机号", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        // An 11-digit number passes, so the screen finishes and returns the text under the
        // "result" extra.
        input.setText("13800138000");
        screen.findViewById(R.id.topview_right_layout).performClick();
        assertTrue(screen.isFinishing());
        assertEquals("13800138000", shadowOf(screen).getResultIntent().getStringExtra("result"));
    }
}
