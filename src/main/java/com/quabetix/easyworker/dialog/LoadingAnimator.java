/*
 * Captures a ViewGroup into a scaled-down bitmap, blurs it with repeated box passes, and adds the
 * result back as a full-size ImageView overlay that can fade in. The settings made through with,
 * radius, sampling and animate are read only when onto runs. onto first removes an earlier overlay
 * through delete, so repeated calls replace it rather than stack it. The blur works on int pixel
 * arrays. Each boxBlur call blurs rows and writes them transposed, so the calls in blur alternate
 * between rows and columns and end in the original orientation.
 */
package com.quabetix.easyworker.dialog;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * Lays a blurred copy of a container over it, e.g.
 * LoadingAnimator.with(context).radius(15).sampling(2).animate(300).onto(content),
 * and takes it away again with delete(content).
 */
public class LoadingAnimator {

	/**
	 * The overlay's tag, which findViewWithTag matches with equals.
	 */
	private static final String TAG = LoadingAnimator.class.getName();

	private final Context context;
	private int radius = 10;
	private int sampling = 1;
	/**
	 * Left at 0 unless animate is called, and 0 means no fade.
	 */
	private int duration;

	private LoadingAnimator(Context context) {
		this.context = context;
	}

	public static LoadingAnimator with(Context context) {
		return new LoadingAnimator(context);
	}

	public LoadingAnimator radius(int radius) {
		this.radius = radius;
		return this;
	}

	/**
	 * The copy is drawn at 1/sampling of the size before it is blurred.
	 */
	public LoadingAnimator sampling(int sampling) {
		// Values below 1 become 1, which keeps the divisions in onto from dividing by zero or
		// flipping the scale.
		this.sampling = Math.max(1, sampling);
		return this;
	}

	/**
	 * Fade-in time of the overlay in milliseconds.
	 */
	public LoadingAnimator animate(int duration) {
		this.duration = duration;
		return this;
	}

	public void onto(ViewGroup parent) {
		// For example, a 1080×1920 container with sampling 2 gives a 540×960 bitmap; integer
		// division drops any leftover pixel.
		int width = parent.getWidth() / sampling;
		int height = parent.getHeight() / sampling;
		// Skips a container that is not laid out yet or is smaller than sampling, because
		// createBitmap needs positive sizes.
		if (width <= 0 || height <= 0) {
			return;
		}
		// The old overlay is removed before drawing so it is not captured into the new blur.
		delete(parent);
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		// Scaling the canvas by 1/sampling makes parent.draw fit the whole container into the
		// small bitmap.
		canvas.scale(1f / sampling, 1f / sampling);
		parent.draw(canvas);
		// The radius shrinks with the bitmap. Radius 15 with sampling 2 gives 7 pixels, about 14
		// at full size, and the result is kept at least 1.
		blur(bitmap, Math.max(1, radius / sampling));

		ImageView overlay = new ImageView(context);
		overlay.setTag(TAG);
		// FIT_XY stretches the small bitmap back over the whole container.
		overlay.setScaleType(ImageView.ScaleType.FIT_XY);
		overlay.setImageBitmap(bitmap);
		parent.addView(overlay, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		// With a duration of 0 or less, the overlay appears at once at full alpha.
		if (duration > 0) {
			overlay.setAlpha(0f);
			overlay.animate().alpha(1f).setDuration(duration).start();
		}
	}

	public static void delete(ViewGroup parent) {
		// findViewWithTag also searches descendants, so the view is removed from its own parent,
		// which may not be the container passed in.
		View overlay = parent.findViewWithTag(TAG);
		if (overlay != null && overlay.getParent() instanceof ViewGroup) {
			((ViewGroup) overlay.getParent()).removeView(overlay);
		}
	}

	// two box passes each way come close to a gaussian blur
	private static void blur(Bitmap bitmap, int radius) {
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		// The two arrays swap roles, and each boxBlur call reads one and writes the other
		// transposed.
		int[] pixels = new int[width * height];
		int[] buffer = new int[width * height];
		bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
		// Each pass blurs rows into buffer, which then holds width rows of height pixels. It then
		// blurs those rows and transposes them back into pixels, so after the loop pixels again
		// holds rows that are width pixels wide.
		for (int pass = 0; pass < 2; pass++) {
			boxBlur(pixels, buffer, width, height, radius);
			boxBlur(buffer, pixels, height, width, radius);
		}
		bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
	}

	// blurs the rows of in and writes them transposed, so that a second call blurs the columns
	private static void boxBlur(int[] in, int[] out, int width, int height, int radius) {
		// div is the window length; radius 2 gives 5 samples for each output pixel.
		int div = radius * 2 + 1;
		for (int y = 0; y < height; y++) {
			int row = y * width;
			int a = 0, r = 0, g = 0, b = 0;
			// Fills the running sums with the window around x = 0. Indices off the row are
			// clamped, so the edge pixel is counted several times.
			for (int i = -radius; i <= radius; i++) {
				int p = in[row + clamp(i, width)];
				// The unsigned shift keeps alpha in the range 0–255 despite the sign bit.
				a += p >>> 24;
				r += (p >> 16) & 0xff;
				g += (p >> 8) & 0xff;
				b += p & 0xff;
			}
			for (int x = 0; x < width; x++) {
				// The sums hold the window for x at this point, so the pixel is written first.
				// Then the pixel at x - radius leaves the window and the one at x + radius + 1
				// enters it.
				out[x * height + y] = (a / div) << 24 | (r / div) << 16 | (g / div) << 8 | (b / div);
				int p1 = in[row + clamp(x + radius + 1, width)];
				int p0 = in[row + clamp(x - radius, width)];
				a += (p1 >>> 24) - (p0 >>> 24);
				r += ((p1 >> 16) & 0xff) - ((p0 >> 16) & 0xff);
				g += ((p1 >> 8) & 0xff) - ((p0 >> 8) & 0xff);
				b += (p1 & 0xff) - (p0 & 0xff);
			}
		}
	}

	/**
	 * Clamps an index into 0..size-1, which repeats the edge pixel. With size 5, -2 gives 0 and 7
	 * gives 4.
	 */
	private static int clamp(int i, int size) {
		return i < 0 ? 0 : i >= size ? size - 1 : i;
	}
}
