package com.quabetix.hyphenate.easeui.utils;

import android.app.ActivityManager;
import android.content.Context;

import com.quabetix.hyphenate.easeui.domain.EaseUser;
import com.quabetix.hyphenate.hxim.HxManager;

import java.nio.charset.Charset;
import java.util.List;
import java.util.Map;

public class EaseUserUtils {
    // First GB2312 codes of the level-1 hanzi under each pinyin initial (they are in pinyin order).
    private static final int[] GB_CODES = {0xB0A1, 0xB0C5, 0xB2C1, 0xB4EE, 0xB6EA, 0xB7A2, 0xB8C1, 0xB9FE,
            0xBBF7, 0xBFA6, 0xC0AC, 0xC2E8, 0xC4C3, 0xC5B6, 0xC5BE, 0xC6DA, 0xC8BB, 0xC8F6, 0xCBFA, 0xCDDA,
            0xCEF4, 0xD1B9, 0xD4D1, 0xD7FA};
    private static final String GB_LETTERS = "ABCDEFGHJKLMNOPQRSTWXYZ";

    /**
     * Fills the nick from the stored contact when the user has none, then the initial letter.
     */
    public static void setUserProfile(EaseUser user) {
        if (user == null) {
            return;
        }
        Map<String, EaseUser> contacts = HxManager.getInstance().getContactMap();
        EaseUser stored = contacts == null ? null : contacts.get(user.getUsername());
        if (stored != null && stored != user && user.getNick().equals(user.getUsername())) {
            user.setNick(stored.getNick());
            user.setAvatar(stored.getAvatar());
        }
        setUserInitialLetter(user);
    }

    /**
     * A to Z from the first letter of the nick (pinyin initial for a Chinese character), "#" otherwise.
     */
    public static void setUserInitialLetter(EaseUser user) {
        if (user != null) {
            user.setInitialLetter(initialLetter(user.getNick()));
        }
    }

    static String initialLetter(String name) {
        if (name == null || name.trim().length() == 0) {
            return "#";
        }
        char c = name.trim().charAt(0);
        if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z')) {
            return String.valueOf(Character.toUpperCase(c));
        }
        byte[] bytes = String.valueOf(c).getBytes(Charset.forName("GBK"));
        if (bytes.length == 2) {
            int code = ((bytes[0] & 0xff) << 8) | (bytes[1] & 0xff);
            for (int i = 0; i < GB_LETTERS.length(); i++) {
                if (code >= GB_CODES[i] && code < GB_CODES[i + 1]) {
                    return String.valueOf(GB_LETTERS.charAt(i));
                }
            }
        }
        return "#";
    }

    /**
     * Class name of the activity on top of this app's task, or "" when unknown.
     */
    public static String getTopActivityName(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> tasks = manager == null ? null : manager.getRunningTasks(1);
        if (tasks == null || tasks.isEmpty() || tasks.get(0).topActivity == null) {
            return "";
        }
        return tasks.get(0).topActivity.getClassName();
    }
}
