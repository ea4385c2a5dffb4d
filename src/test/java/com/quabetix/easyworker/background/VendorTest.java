/*
 * Runs the screen blur task and the speech settings cache and engine classes directly, in the way
 * their callers would use them. NATIVE graphics mode makes bitmaps hold real pixels, so the blur
 * returns a bitmap with real dimensions. The blur delivers its result through a callback, so the
 * test polls until the bitmap arrives.
 */
package com.quabetix.easyworker.background;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Bitmap;

import com.iflytek.config.cache.LinkCache;
import com.iflytek.config.cache.SettingsManager;
import com.iflytek.transport.BaseEngine;
import com.quabetix.easyworker.AppTest;
import com.quabetix.easyworker.activity.EcmobileMainActivity;
import com.talvatro.blur.BlurTask;

import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** The vendor classes nothing in the app calls yet run as their callers would use them. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class VendorTest extends AppTest {

    @Test
    public void blurTaskBlursTheScreenContent() {
        EcmobileMainActivity activity = Robolectric.buildActivity(EcmobileMainActivity.class).setup().get();
        AtomicReference<Bitmap> blurred = new AtomicReference<>();
        // The result comes back through the callback. An AtomicReference lets it be set from
        // whichever thread runs the callback and still be read by the polling test.
        new BlurTask(activity, 8, blurred::set, false).execute();
        waitFor(() -> blurred.get() != null);
        assertTrue(blurred.get().getWidth() > 0);
    }

    @Test
    public void iflytekSettingsCacheAndEngineParams() {
        Application app = RuntimeEnvironment.getApplication();
        // getInstance returns the same object for the same Application.
        assertSame(SettingsManager.getInstance(app), SettingsManager.getInstance(app));
        assertNotNull(LinkCache.getInstance());
        // An empty anonymous subclass is enough to call the base class's setParam and cancel.
        BaseEngine engine = new BaseEngine(app) {
        };
        assertTrue(engine.setParam("params", "engine_type=cloud,language=zh_cn"));
        assertTrue(engine.setParam("accent", "mandarin"));
        // An empty key is rejected, while an empty value for a known key is accepted.
        assertFalse(engine.setParam("", "x"));
        assertTrue(engine.setParam("params", ""));
        engine.cancel();
    }
}
