/*
 * Singleton wrapper around an AMap location client that publishes the latest fix through public
 * static fields. Constructing it sets up a one-shot request. Callbacks are posted to a Handler,
 * which on success updates the statics and the location cache, uploads the point for nearby search
 * and posts a LocationUpdateEvent. After the first callback the client is switched to periodic
 * updates every 60000 ms and restarted. destroyClient tears the client down so the next
 * getInstance builds a fresh one.
 */
package com.quabetix.easyworker.util.location;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationClientOption.AMapLocationMode;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.nearby.NearbySearch;
import com.amap.api.services.nearby.UploadInfo;
import com.mykar.framework.ContextHolder;
import com.mykar.framework.log.Logger;
import com.quabetix.amap.util.LocationCache;
import com.quabetix.easyworker.event.LocationUpdateEvent;
import com.quabetix.easyworker.util.UserPrefs;

import de.greenrobot.event.EventBus;

public class LocationManager implements AMapLocationListener {
	private static LocationManager instance;
	/**
	 * These defaults stay until the first successful fix overwrites them; latitude and longitude
	 * start at 0.0.
	 */
	public static String province = "广东";
	public static String city = "深圳";
	public static String district = "南山区";
	public static double latitude = 0.0;
	public static double longitude = 0.0;
	public static String address = "";
	public static String poiName;
	private AMapLocationClient locationClient = null;
	private AMapLocationClientOption clientOption = null;
	private boolean firstLocation = true;

	public static LocationManager getInstance() {
		if (instance == null) {
			instance = new LocationManager();
		}

		return instance;
	}

	/**
	 * Called with once=true from the constructor for a single fix, then with false after the first
	 * callback for continuous updates.
	 */
	private void configureClient(boolean once) {
		// 设置为高精度定位模式
		clientOption.setGpsFirst(true);
		clientOption.setLocationCacheEnable(true);
		clientOption.setLocationMode(AMapLocationMode.Hight_Accuracy);
		locationClient.setLocationListener(this);

		// 设置定位参数(定位时间间隔)
		clientOption.setOnceLocation(once);
		clientOption.setInterval(60 * 1000);
		locationClient.setLocationOption(clientOption);
	}

	private void uploadNearbyInfo() {// 上传实时位置
		UploadInfo info = new UploadInfo();
		info.setCoordType(1);
		// Reads the static fields, so it must run after they are updated from the new fix.
		info.setPoint(new LatLonPoint(latitude, longitude));
		info.setUserID(UserPrefs.getUid());

		// 调用异步上传接口
		NearbySearch.getInstance(ContextHolder.getContext()).uploadNearbyInfoAsyn(info);
	}

	public void destroyClient() {
		if (locationClient != null) {
			locationClient.onDestroy();
			locationClient = null;
			clientOption = null;
			// Clearing instance makes getInstance create a new manager; calling methods on this
			// old object afterwards reaches a null locationClient.
			instance = null;
		}
	}

	/**
	 * 发起定位请求
	 */
	public void startLocating() {
		locationClient.startLocation();
	}

	/**
	 * 返回{latitude, longitude}，如果没有定位信息返回{0，0}
	 */
	public double[] getLastKnownLatLng() {
		// Both entries stay 0.0 when the client has no cached location, so a zero pair means no
		// location is known.
		double[] latLon = new double[2];
		AMapLocation lastKnownLocation = locationClient.getLastKnownLocation();
		if (lastKnownLocation != null) {
			latLon[0] = lastKnownLocation.getLatitude();
			latLon[1] = lastKnownLocation.getLongitude();
		}
		return latLon;
	}

	/**
	 * The no-argument Handler binds to the looper of the thread that constructs this manager, so
	 * SDK callbacks are handled there; message 1 carries an AMapLocation.
	 */
	Handler handler = new Handler() {
		public void dispatchMessage(android.os.Message msg) {
			switch (msg.what) {
			case 1:
				AMapLocation amapLocation = (AMapLocation) msg.obj;
				// Error code 0 means success; on any other code the static fields keep their
				// previous values.
				if (amapLocation.getErrorCode() == 0) {
				LocationCache.update(amapLocation);
				province = amapLocation.getProvince();// 省
				city = amapLocation.getCity();// 市
				district = amapLocation.getDistrict();// 区县
				longitude = amapLocation.getLongitude();
				latitude = amapLocation.getLatitude();
				address = amapLocation.getAddress();
				poiName = amapLocation.getPoiName();
				Logger.log("TAG", "amaplocation");
				Log.i("location", province + "-" + city + "-" + longitude + "," + latitude + "-" + amapLocation.getAddress());
				uploadNearbyInfo();

				EventBus.getDefault().post(new LocationUpdateEvent());
				}

				// This runs whether or not the first fix succeeded, so a failed one-shot request
				// still switches the client to periodic mode.
				if (firstLocation) {
					configureClient(false);
					startLocating();
				}
				firstLocation = false;

			}
		}
	};

	@Override
	public void onLocationChanged(AMapLocation amapLocation) {
		// Null locations are dropped before they reach the handler.
		if (null != amapLocation) {
			Message msg = handler.obtainMessage();
			msg.obj = amapLocation;
			msg.what = 1;
			handler.sendMessage(msg);
		}
	}

	public LocationManager() {
		locationClient = new AMapLocationClient(ContextHolder.getContext());
		clientOption = new AMapLocationClientOption();
		// firstLocation is true here, so the first request is one-shot; startLocating still has to
		// be called to begin it.
		configureClient(firstLocation);
	}
}
