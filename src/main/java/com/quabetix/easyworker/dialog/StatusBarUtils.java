package com.quabetix.easyworker.dialog;

import android.content.Context;
import android.content.res.Resources;

public class StatusBarUtils {

	/**
	 * Height in pixels of the system status bar, 0 when the system does not define one.
	 */
	public static int getStatusBarHeight(Context context) {
		Resources resources = context.getResources();
		int resId = resources.getIdentifier("status_bar_height", "dimen", "android");
		return resId > 0 ? resources.getDimensionPixelSize(resId) : 0;
	}
}
