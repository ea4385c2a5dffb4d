/*
 * Blurs a bitmap into a new ARGB_8888 bitmap. Each channel is averaged over a window of 2 * radius
 * + 1 pixels, first along rows and then along columns, and the pair is repeated once or three
 * times.
 */
package com.talvatro.blur;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * A box blur: one pass in fast mode, three (close to a Gaussian) otherwise.
 */
public class Blur {

	public static Bitmap apply(Context context, Bitmap source, int radius, boolean fastMode) {
		int width = source.getWidth();
		int height = source.getHeight();
		int[] pixels = new int[width * height];
		source.getPixels(pixels, 0, width, 0, 0, width, height);
		int[] buffer = new int[pixels.length];
		// Each repeat blurs rows into buffer and columns back into pixels, where the final result
		// is read.
		for (int pass = fastMode ? 1 : 3; pass > 0; pass--) {
			boxBlur(pixels, buffer, width, height, radius, true);
			boxBlur(buffer, pixels, width, height, radius, false);
		}
		Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		result.setPixels(pixels, 0, width, 0, 0, width, height);
		return result;
	}

	private static void boxBlur(int[] in, int[] out, int width, int height, int radius, boolean horizontal) {
		int lines = horizontal ? height : width;
		int length = horizontal ? width : height;
		for (int line = 0; line < lines; line++) {
			for (int i = 0; i < length; i++) {
				int a = 0, r = 0, g = 0, b = 0, count = 0;
				// Near an edge the window is clipped and count shrinks; with radius 2 at i = 0
				// only k = 0..2 are read, so red values 30, 60 and 90 average to 60.
				for (int k = Math.max(0, i - radius); k <= Math.min(length - 1, i + radius); k++) {
					int p = in[horizontal ? line * width + k : k * width + line];
					a += p >>> 24;
					r += (p >> 16) & 0xff;
					g += (p >> 8) & 0xff;
					b += p & 0xff;
					count++;
				}
				out[horizontal ? line * width + i : i * width + line] =
						(a / count) << 24 | (r / count) << 16 | (g / count) << 8 | (b / count);
			}
		}
	}
}
