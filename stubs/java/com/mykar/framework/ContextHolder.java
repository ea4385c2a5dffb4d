// Replacement of the unpublished support framework: the application Context holder.
package com.mykar.framework;

import android.content.Context;

import com.mykar.framework.log.Logger;

public class ContextHolder {

	private static Context context;

	public static void init(Context ctx) {
		context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
	}

	/** Falls back to the running Application when init was never called. */
	public static Context getContext() {
		if (context == null) {
			try {
				Object app = Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
				context = (Context) app;
			} catch (Exception e) {
				Logger.log("ContextHolder", e);
			}
		}
		return context;
	}
}
