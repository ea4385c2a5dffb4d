package com.talvatro.blur;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

public class BlurUtils {

	private static final int DOWNSCALE = 8;

	public interface BlurFinishedListener {
		void onBlurFinished(Bitmap bitmap);
	}

	/** A snapshot of the view, or null when it has no size yet. */
	public static Bitmap captureView(View view) {
		if (view == null || view.getWidth() == 0 || view.getHeight() == 0) {
			return null;
		}
		Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		return bitmap;
	}

	/** Scales the snapshot down before it is blurred. */
	public static Bitmap prepareBitmap(Bitmap bitmap) {
		int width = Math.max(1, bitmap.getWidth() / DOWNSCALE);
		int height = Math.max(1, bitmap.getHeight() / DOWNSCALE);
		return Bitmap.createScaledBitmap(bitmap, width, height, true);
	}
}
