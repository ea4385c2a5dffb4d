package com.quabetix.easyworker.account;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.quabetix.easyworker.AppTest;

import org.robolectric.Robolectric;

/** Screen helpers shared by the account tests. */
abstract class AccountTestBase extends AppTest {

    static <T extends Activity> T open(Class<T> screen) {
        return open(screen, new Intent());
    }

    static <T extends Activity> T open(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    static void fill(Activity screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    static void click(Activity screen, int id) {
        screen.findViewById(id).performClick();
    }

    /** Waits for the screen to start another one and checks which. */
    static Intent waitForStart(Activity screen, Class<?> expected) {
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(screen).getNextStartedActivity()) != null);
        assertEquals(expected.getName(), next[0].getComponent().getClassName());
        return next[0];
    }

    /** Asks the screen for an SMS code (button id) and returns the code the server issued. */
    static String requestCode(Activity screen, int button, String mobile) {
        click(screen, button);
        waitForToast("获取验证码成功");
        return server.lastCode(mobile);
    }
}
