/*
 * onNewMessage posts a system notification when HxManager reports no pushed screen, then plays the
 * default notification sound, limited to one play per second. All notifications share one id, so
 * each new one replaces the last, and reset() removes it. Screens call reset when they come to the
 * front.
 */
package com.quabetix.hyphenate.hxim;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.util.Log;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMMessageBody;
import com.hyphenate.chat.EMTextMessageBody;

/**
 * Tells the user about a new chat message: a notification when no screen of the app is in front,
 * and the notification sound at most once a second.
 */
public class Notifier {
    private static final String TAG = "Notifier";
    /**
     * Used as both the notification id and the pending intent's request code, so new messages
     * replace one notification and reset() can cancel it.
     */
    private static final int NOTIFY_ID = 341;
    private static final long MIN_TONE_INTERVAL = 1000;

    private final Context appContext;
    /**
     * Time of the last played sound; it is read and written only inside the synchronized
     * onNewMessage.
     */
    private long lastToneTime;

    Notifier(Context appContext) {
        this.appContext = appContext;
    }

    public synchronized void onNewMessage(EMMessage message) {
        if (appContext == null || message == null) {
            return;
        }
        // The sound plays even when a screen is in front; only the notification is skipped.
        if (!HxManager.getInstance().hasForegroundActivity()) {
            sendNotification(message);
        }
        playTone();
    }

    /**
     * Removes the new-message notification.
     */
    public void reset() {
        if (appContext == null) {
            return;
        }
        NotificationManager manager = (NotificationManager) appContext.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null) {
            manager.cancel(NOTIFY_ID);
        }
    }

    private void sendNotification(EMMessage message) {
        NotificationManager manager = (NotificationManager) appContext.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager == null) {
            return;
        }
        EMMessageBody body = message.getBody();
        // Text messages show the sender and the text; every other body gets a fixed line with the
        // sender.
        String text = body instanceof EMTextMessageBody
                ? message.getFrom() + ": " + ((EMTextMessageBody) body).getMessage()
                : message.getFrom() + " 发来一条新消息";
        // The app's launch intent opens the app from the notification; without one, the
        // notification has no tap action.
        Intent intent = appContext.getPackageManager().getLaunchIntentForPackage(appContext.getPackageName());
        Notification.Builder builder = new Notification.Builder(appContext)
                .setSmallIcon(appContext.getApplicationInfo().icon)
                .setContentTitle(appContext.getPackageManager().getApplicationLabel(appContext.getApplicationInfo()))
                .setContentText(text)
                .setTicker(text)
                .setWhen(System.currentTimeMillis())
                .setAutoCancel(true);
        if (intent != null) {
            builder.setContentIntent(PendingIntent.getActivity(appContext, NOTIFY_ID, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        }
        manager.notify(NOTIFY_ID, builder.build());
    }

    private void playTone() {
        long now = System.currentTimeMillis();
        // With messages at 0, 400 and 1200 ms, tones play at 0 and 1200. The 400 ms one is dropped
        // without moving lastToneTime.
        if (now - lastToneTime < MIN_TONE_INTERVAL) {
            return;
        }
        lastToneTime = now;
        try {
            Ringtone ringtone = RingtoneManager.getRingtone(appContext,
                    RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
            if (ringtone != null) {
                ringtone.play();
            }
        } catch (Exception e) {
            Log.w(TAG, "cannot play the message tone: " + e.getMessage());
        }
    }
}
