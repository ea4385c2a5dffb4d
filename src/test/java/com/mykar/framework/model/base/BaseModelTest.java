/*
 * Stops the in-process server, then logs in through LoginModel with a proxy delegate that records
 * the arguments of each onRequestFailed call. It waits on the main looper until one failure
 * arrives, and passes when the third argument of that first failure is not 0.
 */
package com.mykar.framework.model.base;

import static org.junit.Assert.assertNotEquals;

import com.quabetix.easyworker.AppTest;
import com.quabetix.easyworker.model.LoginModel.ILoginModelDelegate;
import com.quabetix.easyworker.model.LoginModel.LoginModel;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/** The framework's request path as a model uses it, when the reply never comes. */
public class BaseModelTest extends AppTest {

    private final List<Object[]> failures = new ArrayList<>();

    private ILoginModelDelegate delegate() {
        return (ILoginModelDelegate) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {ILoginModelDelegate.class}, (proxy, method, args) -> {
                    // All other delegate methods return null and are ignored.
                    if (method.getName().equals("onRequestFailed")) failures.add(args);
                    return null;
                });
    }

    @Test
    public void aReplyThatNeverComesGivesANonZeroCode() {
        server.stop();
        new LoginModel().login("13500000002", "secret", delegate());
        waitFor(() -> !failures.isEmpty());
        assertNotEquals(0, failures.get(0)[2]);
    }
}
