package com.quabetix.amap.util;

public class AmapUtil {

    /**
     * Whitespace-only strings count as empty, just as null does.
     */
    public static boolean isEmpty(String s) {
        return s == null || s.trim().length() == 0;
    }

    /**
     * "1小时5分钟", "12分钟" or "40秒".
     */
    public static String formatDuration(int seconds) {
        // 3900 s gives 1 hour 5 minutes, while 7200 s gives "2小时" with no minutes part; any
        // leftover seconds are dropped.
        if (seconds >= 3600) {
            int hours = seconds / 3600;
            int minutes = seconds % 3600 / 60;
            return minutes == 0 ? hours + "小时" : hours + "小时" + minutes + "分钟";
        }
        if (seconds >= 60) {
            return seconds / 60 + "分钟";
        }
        // A negative value is clamped to 0, so -5 gives "0秒".
        return Math.max(seconds, 0) + "秒";
    }

    /**
     * "12公里", "3.4公里" or "250米".
     */
    public static String formatDistance(int metres) {
        // 10 km and more is shown in whole kilometres, truncated, so 12500 gives "12公里".
        if (metres >= 10000) {
            return metres / 1000 + "公里";
        }
        if (metres >= 1000) {
            // Locale.US keeps '.' as the decimal mark. 3400 gives "3.4公里", and 9999 rounds up to
            // "10.0公里".
            return String.format(java.util.Locale.US, "%.1f公里", metres / 1000.0);
        }
        return Math.max(metres, 0) + "米";
    }
}
