// Replacement of the unpublished support framework: the async image loader.
package com.mykar.framework.ui.view.image.loader.core;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.widget.ImageView;

import com.mykar.framework.util.ImageUtils;

import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Loads images on a worker thread and sets them on the main thread; keeps a memory cache. */
public class ImageLoader {

	private static ImageLoader instance;

	private final ExecutorService workers = Executors.newFixedThreadPool(3);
	/** The url each view asked for last; read and written on the main thread. */
	private final Map<ImageView, String> requested = new WeakHashMap<ImageView, String>();
	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	private final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>(8 * 1024 * 1024) {
		@Override
		protected int sizeOf(String key, Bitmap value) {
			return value.getByteCount();
		}
	};

	public static synchronized ImageLoader getInstance() {
		if (instance == null) {
			instance = new ImageLoader();
		}
		return instance;
	}

	/** A null or empty url leaves the view as it is. */
	public void displayImage(final String url, final ImageView view) {
		if (view == null) {
			return;
		}
		if (url == null || url.length() == 0) {
			requested.remove(view);
			return;
		}
		requested.put(view, url);
		Bitmap cached = cache.get(url);
		if (cached != null) {
			view.setImageBitmap(cached);
			return;
		}
		workers.execute(new Runnable() {
			@Override
			public void run() {
				final Bitmap bitmap = ImageUtils.loadBitmap(url);
				if (bitmap == null) {
					return;
				}
				cache.put(url, bitmap);
				mainHandler.post(new Runnable() {
					@Override
					public void run() {
						// a recycled row may show another url by now
						if (url.equals(requested.get(view))) {
							view.setImageBitmap(bitmap);
						}
					}
				});
			}
		});
	}
}
