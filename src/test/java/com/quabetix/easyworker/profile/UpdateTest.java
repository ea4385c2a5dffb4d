/*
 * Checks the startup version check against the test server. Each test picks the release the server
 * offers with api().offerRelease, opens the main screen and acts on the update dialog. Accepting
 * starts DownloadService, which queues a DownloadManager request and handles the completion
 * broadcast. Declining an optional release only closes the dialog, while declining a forced one
 * calls System.exit, which the last test catches through a temporary SecurityManager.
 */
package com.quabetix.easyworker.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.quabetix.easyworker.activity.EcmobileMainActivity;
import com.quabetix.easyworker.model.UpLoadModel.DownloadService;
import com.quabetix.easyworker.server.Reply;
import com.quabetix.easyworker.server.User;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.Permission;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDownloadManager;

public class UpdateTest extends ProfileTestBase {

    /** What System.exit throws while exits are caught. */
    static class ExitRequested extends SecurityException {
        /**
         * Exit code passed to System.exit, read back by decliningAForcedUpdateEndsTheApp.
         */
        final int status;

        ExitRequested(int status) {
            super("exit " + status);
            this.status = status;
        }
    }

    @After
    public void offerTheInstalledVersionAgain() {
        // Puts back release 1, "1.0", not forced, after every test so an offer raised by one test
        // can't reach the next; sameVersionOnTheServerShowsNoDialog relies on this offer.
        api().offerRelease(1, "1.0", "", false);
    }

    /** The start of DownloadService among the services started since the last call, or null. */
    private static Intent downloadStarted() {
        Application app = RuntimeEnvironment.getApplication();
        // Each getNextStartedService call consumes one recorded start, so this loop skips
        // unrelated services, and a later call only sees starts made after it. Null means no
        // DownloadService start was among them.
        for (Intent next; (next = shadowOf(app).getNextStartedService()) != null; ) {
            if (DownloadService.class.getName().equals(next.getComponent().getClassName())) return next;
        }
        return null;
    }

    /** Starts the app and waits for the update dialog the server's release brings up. */
    private static EcmobileMainActivity startWithUpdateDialog(String description) {
        newUser(User.PERSON);
        EcmobileMainActivity main = open(EcmobileMainActivity.class);
        // dialogTexts() can be null while no dialog is up, hence the null check before contains.
        waitFor(() -> dialogTexts() != null && dialogTexts().contains(description));
        return main;
    }

    @Test
    public void newerVersionOnTheServerIsDownloadedThroughTheDownloadManager() throws IOException {
        api().offerRelease(2, "1.1", "修复了若干问题", false);
        startWithUpdateDialog("修复了若干问题");
        clickDialogText("立即更新");
        // Null texts after the click mean the dialog closed.
        assertNull(dialogTexts());

        Application app = RuntimeEnvironment.getApplication();
        Intent start = downloadStarted();
        String url = server.baseUrl() + "Public/apk/easyworker-1.1.apk";
        assertEquals(url, start.getStringExtra("downloadurl"));
        // Robolectric only records startService, so the service is built from the recorded intent
        // and run by hand with start id 1.
        DownloadService service = Robolectric.buildService(DownloadService.class, start).create().startCommand(0, 1).get();

        DownloadManager downloads = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
        ShadowDownloadManager shadow = shadowOf(downloads);
        // The request taken is the last one enqueued, id count - 1.
        long id = shadow.getRequestCount() - 1;
        DownloadManager.Request request = shadow.getRequest(id);
        assertEquals(Uri.parse(url), shadowOf(request).getUri());
        // The saved file must be named after the appname extra the dialog put in the start intent.
        assertTrue(shadowOf(request).getDestination().getPath().endsWith(start.getStringExtra("appname")));

        // the finished file is not signed like this app, so no installer opens
        File apk = new File(shadowOf(request).getDestination().getPath());
        apk.getParentFile().mkdirs();
        // A few bytes are written where the download lands, so the completion handling finds a
        // file there.
        Files.write(apk.toPath(), new byte[] {'P', 'K', 3, 4});
        // The request is marked successful before ACTION_DOWNLOAD_COMPLETE is sent, so the
        // service's receiver sees a finished download.
        shadowOf(request).setStatus(DownloadManager.STATUS_SUCCESSFUL);
        app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        waitFor(() -> true);
        assertNull(shadowOf(app).getNextStartedActivity());
        // the finished task ends the service, so other downloads no longer reach it
        assertTrue(shadowOf(service).isStoppedBySelf());
        // No receiver left for the completion action shows the service unregistered it on
        // stopping.
        assertTrue(shadowOf(app).getReceiversForIntent(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE)).isEmpty());
    }

    @Test
    public void sameVersionOnTheServerShowsNoDialog() {
        newUser(User.PERSON);
        open(EcmobileMainActivity.class);
        // With no dialog to wait for, a fixed 500 ms wait gives a late update reply time to open
        // one before the check.
        long end = System.currentTimeMillis() + 500;
        waitFor(() -> System.currentTimeMillis() > end);
        // Other dialogs may be up; only one offering "立即更新" fails the test.
        assertTrue(dialogTexts() == null || !dialogTexts().contains("立即更新"));
    }

    @Test
    public void unreadableUpdateReplyLeavesTheAppRunning() {
        // The update endpoint answers with HTML instead of the expected reply; the app must still
        // be running after the same 500 ms wait.
        server.on("api/index/update", req -> Reply.raw("text/html", "<html>busy</html>".getBytes(StandardCharsets.UTF_8)));
        newUser(User.PERSON);
        EcmobileMainActivity main = open(EcmobileMainActivity.class);
        long end = System.currentTimeMillis() + 500;
        waitFor(() -> System.currentTimeMillis() > end);
        assertTrue(!main.isFinishing());
    }

    @Test
    public void decliningAnOptionalUpdateKeepsTheAppRunning() {
        api().offerRelease(3, "1.2", "可选更新", false);
        EcmobileMainActivity main = startWithUpdateDialog("可选更新");
        clickDialogText("以后再说");
        assertNull(dialogTexts());
        assertTrue(!main.isFinishing());
        // Declining must not start DownloadService; downloadStarted drains every service start
        // recorded so far.
        assertNull(downloadStarted());
    }

    @Test
    @SuppressWarnings("removal")
    public void decliningAForcedUpdateEndsTheApp() {
        api().offerRelease(4, "2.0", "必须更新", true);
        startWithUpdateDialog("必须更新");
        // Kept so the finally block restores it whatever the click does.
        SecurityManager previous = System.getSecurityManager();
        // Both checkPermission overloads allow everything so the test runtime keeps working; only
        // checkExit throws, turning System.exit into an ExitRequested that unwinds out of the
        // click.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkPermission(Permission perm, Object context) {
            }

            @Override
            public void checkExit(int status) {
                throw new ExitRequested(status);
            }
        });
        try {
            clickDialogText("以后再说");
            // Reaching this line means the click returned, so exit was never called.
            fail("the app kept running");
        } catch (ExitRequested exit) {
            assertEquals(0, exit.status);
        } finally {
            System.setSecurityManager(previous);
        }
    }
}
