package com.quabetix.easyworker.profile;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.quabetix.easyworker.AppTest;
import com.quabetix.easyworker.R;
import com.quabetix.easyworker.server.ProfileApi;
import com.quabetix.easyworker.server.User;

import org.robolectric.Robolectric;

/** Shared setup of the profile, message, company and settings tests. */
abstract class ProfileTestBase extends AppTest {
    private static int nextMobile = 0;

    protected static ProfileApi api() {
        return ProfileApi.of(server);
    }

    /** Logs in a new user of the given type (User.PERSON or User.COMPANY). */
    protected static User newUser(int type) {
        return login(String.format("1775%07d", ++nextMobile), type);
    }

    protected static <T extends Activity> T open(Class<T> screen) {
        return open(screen, new Intent());
    }

    protected static <T extends Activity> T open(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** The screen the activity started last, checked to be of the given class. */
    protected static Intent started(Activity from, Class<? extends Activity> screen) {
        Intent next = shadowOf(from).getNextStartedActivity();
        if (next == null || !screen.getName().equals(next.getComponent().getClassName())) {
            throw new AssertionError("expected " + screen.getSimpleName() + " to start, got " + next);
        }
        return next;
    }

    /** Opens the screen an intent names, as the system would. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T follow(Intent intent) {
        try {
            return open((Class<T>) Class.forName(intent.getComponent().getClassName()), intent);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    protected static void clickRight(Activity activity) {
        activity.findViewById(R.id.topview_right_layout).performClick();
    }

    protected static void click(View view) {
        view.performClick();
        waitFor(() -> true);
    }
}
