// Stand-in for the image picker's builder: opens the gallery screen for a result.
package io.valuesfeng.picker;

import android.app.Activity;
import android.content.Intent;

import io.valuesfeng.picker.engine.ImageLoaderEngine;

public final class Picker {
	private final Activity activity;
	private int count = 1;
	private boolean enableCamera;
	private ImageLoaderEngine engine;

	private Picker(Activity activity) {
		this.activity = activity;
	}

	public static Picker from(Activity activity) {
		return new Picker(activity);
	}

	public Picker count(int count) {
		this.count = count;
		return this;
	}

	public Picker enableCamera(boolean enableCamera) {
		this.enableCamera = enableCamera;
		return this;
	}

	public Picker setEngine(ImageLoaderEngine engine) {
		this.engine = engine;
		return this;
	}

	public void forResult(int requestCode) {
		Intent intent = new Intent(activity, ImageSelectActivity.class);
		intent.putExtra(ImageSelectActivity.EXTRA_MAX_COUNT, count);
		intent.putExtra(ImageSelectActivity.EXTRA_ENABLE_CAMERA, enableCamera);
		activity.startActivityForResult(intent, requestCode);
	}
}
