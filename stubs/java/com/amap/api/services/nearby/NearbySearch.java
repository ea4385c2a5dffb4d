// Stand-in for the AMap search SDK's NearbySearch: no nearby server, so every upload reports error 1804.
package com.amap.api.services.nearby;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class NearbySearch {
	private static final int CODE_NO_SERVER = 1804;
	private static NearbySearch instance;

	public interface NearbyListener {
		void onUserInfoCleared(int resultCode);

		void onNearbyInfoUploaded(int resultCode);

		void onNearbyInfoSearched(NearbySearchResult result, int resultCode);
	}

	private final Handler handler = new Handler(Looper.getMainLooper());
	private final List<NearbyListener> listeners = new CopyOnWriteArrayList<NearbyListener>();
	private Runnable autoUpload;

	private NearbySearch() {
	}

	public static synchronized NearbySearch getInstance(Context context) {
		if (instance == null) {
			instance = new NearbySearch();
		}
		return instance;
	}

	public static synchronized void destroy() {
		if (instance != null) {
			instance.stopAutoUpload();
			instance.listeners.clear();
			instance = null;
		}
	}

	public void addNearbyListener(NearbyListener listener) {
		if (listener != null && !listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	public void removeNearbyListener(NearbyListener listener) {
		listeners.remove(listener);
	}

	/**
	 * The info is ignored and nothing is sent in this stub; the listeners are only called later on
	 * the main looper.
	 */
	public void uploadNearbyInfoAsyn(UploadInfo info) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				reportUploaded();
			}
		});
	}

	public synchronized void startUploadNearbyInfoAuto(final UploadInfoCallback callback, final int periodMs) {
		stopAutoUpload();
		autoUpload = new Runnable() {
			@Override
			public void run() {
				// The UploadInfo returned here is discarded in this stub, whereas the SDK uploads
				// it.
				callback.OnUploadInfoCallback();
				reportUploaded();
				handler.postDelayed(this, Math.max(1000, periodMs));
			}
		};
		handler.post(autoUpload);
	}

	private synchronized void stopAutoUpload() {
		if (autoUpload != null) {
			handler.removeCallbacks(autoUpload);
			autoUpload = null;
		}
	}

	private void reportUploaded() {
		for (NearbyListener listener : listeners) {
			listener.onNearbyInfoUploaded(CODE_NO_SERVER);
		}
	}
}
