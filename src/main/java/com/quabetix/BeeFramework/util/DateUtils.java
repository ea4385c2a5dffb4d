/*
 * Formats Unix-second server times as HH:mm, yyyy-MM-dd, or both combined, in the device time
 * zone, and checks whether a time falls on the current local day.
 */
package com.quabetix.BeeFramework.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Texts for server times, which are Unix seconds.
 */
public class DateUtils {

    private static String format(String pattern, long seconds) {
        // Seconds are turned into milliseconds as a long, so large values do not overflow. A new
        // formatter on each call avoids sharing one SimpleDateFormat between callers.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(seconds * 1000));
    }

    public static String formatTime(long seconds) {
        return format("HH:mm", seconds);
    }

    public static String formatDate(long seconds) {
        return format("yyyy-MM-dd", seconds);
    }

    public static String formatDateTime(long seconds) {
        return format("yyyy-MM-dd HH:mm", seconds);
    }

    public static boolean isToday(long seconds) {
        Calendar day = Calendar.getInstance();
        day.setTimeInMillis(seconds * 1000);
        Calendar today = Calendar.getInstance();
        // Matches year and day of year in the device time zone. Midnight today and 23:59 today are
        // both true, while the same date one year earlier is false.
        return day.get(Calendar.YEAR) == today.get(Calendar.YEAR)
                && day.get(Calendar.DAY_OF_YEAR) == today.get(Calendar.DAY_OF_YEAR);
    }
}
