/*
 * Stores and reads string settings in a private preferences file named by fileName. The static
 * prefs handle is filled by the first call, from whatever context that call passes, and reused by
 * every later call.
 */
package com.quabetix.easyworker;

import android.content.Context;
import android.content.SharedPreferences;

public class ConfigPrefs {

    private static SharedPreferences prefs;
    private static String fileName = "config";

    public static void saveString(Context context, String key, String obj) {
        if(prefs == null) {
            prefs = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
        }
        // commit writes synchronously on the calling thread, and its success result is ignored.
        prefs.edit().putString(key, obj).commit();
    }

    public static String getString(Context context, String key, String defValue) {
        if(prefs == null) {
            prefs = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
        }
        return prefs.getString(key, defValue);
    }
}
