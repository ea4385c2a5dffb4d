// Replacement of the unpublished support framework: logging.
package com.mykar.framework.log;

import android.util.Log;

public class Logger {

	public static void log(String tag, Object msg) {
		Log.i(tag, String.valueOf(msg));
	}

	public static void debug(String tag, Object msg) {
		Log.d(tag, String.valueOf(msg));
	}
}
