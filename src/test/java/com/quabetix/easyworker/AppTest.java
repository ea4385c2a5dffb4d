package com.quabetix.easyworker;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mykar.framework.http.config.HttpConfig;
import com.mykar.framework.net.ajax.AjaxQuery;
import com.mykar.framework.net.http.callback.HttpCallback;
import com.mykar.framework.net.http.callback.RequestStatus;
import com.quabetix.easyworker.model.LoginModel.ILoginModelDelegate;
import com.quabetix.easyworker.model.LoginModel.LoginModel;
import com.quabetix.easyworker.server.EasyWorkerServer;
import com.quabetix.easyworker.server.User;
import com.quabetix.easyworker.util.UserPrefs;

import java.io.IOException;
import java.lang.reflect.Proxy;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Base of the app's tests: a fresh backend replacement runs in this process for each test, the
 * app's server setting and WeChat's sign-in address point at it, and replies are awaited on the
 * main looper.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected static EasyWorkerServer server;

    @Before
    public void startServer() throws IOException {
        if (server != null) {
            server.stop();
        }
        server = new EasyWorkerServer();
        server.start(0);
        System.setProperty(HttpConfig.SERVER_PROPERTY, server.baseUrl());
        System.setProperty(HttpConfig.WEIXIN_PROPERTY, server.baseUrl());
        UserPrefs.clearUser();
    }

    /** Lets the replies to this test's requests arrive within it: the one request worker answers in order. */
    @After
    public void waitForReplies() {
        boolean[] answered = new boolean[1];
        HttpCallback<String> last = new HttpCallback<String>() {
            @Override
            public void callback(String url, String reply, RequestStatus status) {
                answered[0] = true;
            }
        };
        last.url("Api/Index/salary");
        new AjaxQuery(null).ajax(last);
        waitFor(() -> answered[0]);
    }

    /** Logs in through the app's LoginModel (password 123456), adding the user on first use. */
    protected static User login(String mobile, int type) {
        User user = server.user(mobile) != null ? server.user(mobile) : server.addUser(mobile, "123456", type);
        ILoginModelDelegate delegate = (ILoginModelDelegate) Proxy.newProxyInstance(AppTest.class.getClassLoader(),
                new Class<?>[] {ILoginModelDelegate.class}, (proxy, method, args) -> null);
        new LoginModel().login(mobile, "123456", delegate);
        waitFor(UserPrefs::isLoggedIn);
        return user;
    }

    /** Runs the main looper until the condition holds (replies arrive from worker threads). */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 5000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Waits for the latest toast to read the given text. */
    protected static void waitForToast(String text) {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    protected static String text(TextView view) {
        return view.getText().toString();
    }

    /** The first text view under v that reads text, or null. */
    protected static View withText(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = withText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
