// Replacement of the unpublished support framework: dp to pixel conversion.
package com.mykar.framework.util;

import android.content.Context;

public class DensityUtils {

	public static int dip2px(Context context, float dp) {
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}
}
