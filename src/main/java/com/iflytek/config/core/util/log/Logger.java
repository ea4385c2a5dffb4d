/*
 * Writes debug messages to the Android log under the tag "iflytek", but only while the
 * Config.enabled flag is set.
 */
package com.iflytek.config.core.util.log;

import android.util.Log;

import com.iflytek.config.Config;

public class Logger {

	public static void log(String msg) {
		if (Config.enabled) {
			Log.d("iflytek", msg);
		}
	}
}
