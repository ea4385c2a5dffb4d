// Stand-in for the AMap location SDK's client: reports the position set by easyworker.* system properties.
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AMapLocationClient {
	private static final double DEFAULT_LAT = 22.543096;
	private static final double DEFAULT_LNG = 114.057865;

	private static volatile AMapLocation lastLocation;

	private final Handler handler = new Handler(Looper.getMainLooper());
	private AMapLocationClientOption option = new AMapLocationClientOption();
	private AMapLocationListener listener;
	private boolean started;

	private final Runnable report = new Runnable() {
		@Override
		public void run() {
			if (!started) {
				return;
			}
			// Each fix comes from currentLocation, which reads system properties, whereas the
			// SDK's client measures a real position by GPS or network; errorCode is always 0 here.
			AMapLocation location = currentLocation();
			lastLocation = location;
			if (option.onceLocation) {
				started = false;
			} else {
				handler.postDelayed(this, Math.max(1000, option.interval));
			}
			if (listener != null) {
				listener.onLocationChanged(location);
			}
		}
	};

	public AMapLocationClient(Context context) {
	}

	public void setLocationOption(AMapLocationClientOption option) {
		this.option = option.copy();
	}

	public void setLocationListener(AMapLocationListener listener) {
		this.listener = listener;
	}

	public void unRegisterLocationListener(AMapLocationListener listener) {
		if (this.listener == listener) {
			this.listener = null;
		}
	}

	public void startLocation() {
		handler.removeCallbacks(report);
		started = true;
		handler.post(report);
	}

	public void stopLocation() {
		started = false;
		handler.removeCallbacks(report);
	}

	public void onDestroy() {
		stopLocation();
		listener = null;
	}

	public AMapLocation getLastKnownLocation() {
		return lastLocation;
	}

	// easyworker.lat, .lng, .province, .city, .district, .address and .poi; each defaults to the point below.
	private static AMapLocation currentLocation() {
		double lat = number("easyworker.lat", DEFAULT_LAT);
		double lng = number("easyworker.lng", DEFAULT_LNG);
		return new AMapLocation(lat, lng,
				System.getProperty("easyworker.province", "广东省"),
				System.getProperty("easyworker.city", "深圳市"),
				System.getProperty("easyworker.district", "福田区"),
				System.getProperty("easyworker.address", "广东省深圳市福田区福中三路"),
				System.getProperty("easyworker.poi", "市民中心"),
				0, "success");
	}

	private static double number(String key, double fallback) {
		String value = System.getProperty(key);
		if (value == null || value.trim().isEmpty()) {
			return fallback;
		}
		try {
			return Double.parseDouble(value.trim());
		} catch (NumberFormatException e) {
			return fallback;
		}
	}
}
