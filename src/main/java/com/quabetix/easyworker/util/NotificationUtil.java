/*
 * Reduces the platform notification switch to one static check.
 */
package com.quabetix.easyworker.util;

import android.app.NotificationManager;
import android.content.Context;

public class NotificationUtil {

    /**
     * Whether the user allows this app to show notifications.
     */
    public static boolean isNotificationEnabled(Context context) {
        NotificationManager manager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // A missing NotificationManager counts as enabled, so the method returns true instead of
        // failing on null.
        return manager == null || manager.areNotificationsEnabled();
    }
}
