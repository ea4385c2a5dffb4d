/*
 * Stores the application context of a non-null context passed to initialize in a static field; a
 * null argument leaves the stored value as it was.
 */
package com.iflytek.config.core.util;

import android.content.Context;

public class Initializer {

	private static Context appContext;

	public static void initialize(Context context) {
		if (context != null) {
			appContext = context.getApplicationContext();
		}
	}
}
