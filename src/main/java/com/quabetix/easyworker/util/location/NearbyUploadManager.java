/*
 * Drives AMap nearby-search uploads of this device's position. Enabling releases any old location
 * client and starts a fresh one. Each good fix updates the static coordinates, and until an upload
 * succeeds, a fix with latitude of at least 1 starts automatic uploading while the user is logged
 * in. The first good fix after enabling is also reported to the OnLocationUpdateListener if one is
 * set. Disabling resets the upload state and releases the client and the shared NearbySearch.
 * Every IUserModelDelegate callback here has an empty body.
 */
package com.quabetix.easyworker.util.location;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationClientOption.AMapLocationMode;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.nearby.NearbySearch;
import com.amap.api.services.nearby.NearbySearchResult;
import com.amap.api.services.nearby.UploadInfo;
import com.amap.api.services.nearby.UploadInfoCallback;
import com.mykar.framework.ContextHolder;
import com.mykar.framework.http.config.HttpConfig;
import com.mykar.framework.log.Logger;
import com.quabetix.easyworker.gson.VersionGson;
import com.quabetix.easyworker.gson.Workerlocation;
import com.quabetix.easyworker.gson.getyouhuijuanGson;
import com.quabetix.easyworker.gson.guanggaoGson;
import com.quabetix.easyworker.gson.orderones;
import com.quabetix.easyworker.model.UserModel.IUserModelDelegate;
import com.quabetix.easyworker.protocol.COMPANY;
import com.quabetix.easyworker.protocol.USER;
import com.quabetix.easyworker.util.UserPrefs;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;
import java.util.Random;

import org.json.JSONObject;

public class NearbyUploadManager implements IUserModelDelegate {
	public interface OnLocationUpdateListener {
		public void onLocationUpdated(double latitude, double longitude, String address);
	}

	public static double latitude = 0.0;
	public static double longitude = 0.0;
	private NearbySearch nearbySearch;
	private OnLocationUpdateListener locationCallback;
	private boolean firstFix = true;
	// 声明locationClient对象
	private static AMapLocationClient locationClient = null;
	// 声明clientOption对象
	private AMapLocationClientOption clientOption = new AMapLocationClientOption();

	private int uploadMode = 1;
	/**
	 * Holds the province-city-district text built from the first good fix after enabling.
	 */
	private String locationDescription = "";

	// 1: 尚未开始自动上传，2: 已上传成功
	private int uploadState = 1;

	private void destroyNearby() {
		NearbySearch.destroy();
	}

	AMapLocationListener locationListener = new AMapLocationListener() {

		@Override
		public void onLocationChanged(AMapLocation location) {
			Logger.log("TAG", "shibai" + location);
			// Error code 0 means success; failed fixes leave the coordinates, the saved location
			// and the upload state untouched.
			if (location != null && location.getErrorCode() == 0) {
				UserPrefs.saveLocation(location);// 保存地址
				latitude = location.getLatitude();
				longitude = location.getLongitude();
				location.getProvince();

				// A latitude below 1, including the initial 0.0, never triggers an upload. While
				// uploadState is 1, auto-upload is started again on every good fix until
				// onNearbyInfoUploaded reports 1000.
				if (uploadState == 1 && latitude >= 1) {
					uploadNearbyAuto();
				}
				if (firstFix) {
					locationDescription = location.getProvince() + "-" + location.getCity() + "-" + location.getDistrict();
					if (locationCallback != null) {
						locationCallback.onLocationUpdated(latitude, longitude, locationDescription);
					}
					firstFix = false;
				}
				// Updated on every good fix, not only the first.
				HttpConfig.city = location.getCity();
			}

		}
	};
	public NearbySearch.NearbyListener nearbyListener = new NearbySearch.NearbyListener() {

		@Override
		public void onUserInfoCleared(int resultCode) {

		}

		@Override
		public void onNearbyInfoUploaded(int resultCode) {
			Logger.log("TAG", "结果" + resultCode);
			// 1000 is the only code treated as success; any other code leaves uploadState at 1, so
			// the next good fix starts auto-upload again.
			if (resultCode == 1000) {
				uploadState = 2;
			}
		}

		@Override
		public void onNearbyInfoSearched(NearbySearchResult result, int resultCode) {

		}
	};
	double[] jitterOffsets = new double[] { 0.00001, 0.00002, 0.00003, 0.00004, 0.00005 };

	/**
	 * Disabling resets uploadState so the next enable starts auto-upload again, releases the
	 * location client and destroys the shared NearbySearch. Each enable replaces the location
	 * client and registers nearbyListener once.
	 */
	private void setNearbyEnabled(boolean enabled) {
		if (!enabled) {
			uploadState = 1;
			releaseLocationClient();
			destroyNearby();
		} else {
			if (nearbySearch == null) {
			}
			nearbySearch = NearbySearch.getInstance(ContextHolder.getContext());
			// The old client is released before a new one is made, so repeated enables do not
			// leave an earlier client running.
			releaseLocationClient();
			createLocationClient();
			startLocating();
			// 设置异步处理结果监听
			NearbySearch.getInstance(ContextHolder.getContext()).removeNearbyListener(nearbyListener);
			NearbySearch.getInstance(ContextHolder.getContext()).addNearbyListener(nearbyListener);
		}
	}

	private void releaseLocationClient() {
		if (locationClient != null) {
			locationClient.stopLocation();
			locationClient.onDestroy();
			locationClient = null;
		}
	}

	private void applyClientOptions() {
		clientOption.setInterval(30000);
		clientOption.setLocationCacheEnable(true);
		// Stops the client before startLocating applies the options again, so createLocationClient
		// must already have run or locationClient is null.
		stopLocating();
	}

	/**
	 * 发起定位请求
	 */
	private void startLocating() {
		applyClientOptions();
		// This option object replaces the one set in createLocationOption, so the effective
		// interval is 30000 ms with caching enabled, not 10000 ms.
		locationClient.setLocationOption(clientOption);
		locationClient.startLocation();
	}

	/**
	 * 创建 locationClient.
	 */
	private void createLocationClient() {
		locationClient = new AMapLocationClient(ContextHolder.getContext());
		locationClient.setLocationOption(createLocationOption());
		locationClient.setLocationListener(locationListener);
	}

	private void uploadNearbyAuto() {
		// When no user is logged in nothing is started and uploadState stays 1, so later fixes try
		// again.
		if (UserPrefs.isLoggedIn()) {
			nearbySearch.startUploadNearbyInfoAuto(new UploadInfoCallback() {
				@Override
				public UploadInfo OnUploadInfoCallback() {
					final double radius = 0.000005;
					UploadInfo info = new UploadInfo();
					info.setCoordType(1);
					java.util.Random r = new java.util.Random();
					Math.random();
					// Locale.US symbols keep '.' as the decimal separator, so Double.parseDouble
					// accepts the formatted text whatever the device locale.
					DecimalFormat df = new DecimalFormat("#.000000", new DecimalFormatSymbols(Locale.US));
					// nextDouble is in [0,1), so jitter falls in [0.000005, 0.00001). For example,
					// latitude 22.5 with nextDouble 0.4 gives jitter 0.000007 and an uploaded
					// latitude of 22.500007; longitude is sent unchanged.
					double jitter = r.nextDouble() * radius + radius;
					// 纬度加上随机偏移后保留6位小数
					double jitterLat = Double.parseDouble(df.format(jitter + latitude));

					LatLonPoint point = new LatLonPoint(jitterLat, longitude);
					info.setPoint(point);
					info.setUserID(UserPrefs.getUid());
					Logger.log("TAG", point + "uid" + UserPrefs.getUid());
					return info;
				}
			}, 50000);
		}
	}

	/**
	 * 停止定位
	 */
	private void stopLocating() {
		locationClient.stopLocation();
	}

	/**
	 * 创建高精度定位参数
	 */
	private AMapLocationClientOption createLocationOption() {
		AMapLocationClientOption option = new AMapLocationClientOption();
		option.setLocationMode(AMapLocationMode.Hight_Accuracy);
		option.setInterval(10000);
		option.setLocationCacheEnable(false);
		return option;
	}

	/**
	 * Like every delegate callback in this class, this is empty, so user-model responses delivered
	 * here have no effect.
	 */
	@Override
	public void net4userInfo(USER response) {

	}

	@Override
	public void net4Jorderones(orderones model) {
	}

	@Override
	public void net4Judgementorder(Workerlocation ok) {

	}

	@Override
	public void net4Jundelocation(COMPANY c) {

	}

	@Override
	public void net4userApplySuccess(USER response) {

	}

	public void setEnabled(boolean enabled) {
		this.setNearbyEnabled(enabled);
		// Enabling re-arms the one-time report to the listener and the description text; disabling
		// clears it.
		firstFix = enabled;
	}

	@Override
	public void net4gethuodong(guanggaoGson c) {

	}

	@Override
	public void net4getyes() {

	}

	@Override
	public void net4getyouhuijuan(getyouhuijuanGson p) {

	}

	@Override
	public void net4getversion(VersionGson p) {

	}

	@Override
	public void net4userUpadteSuccess(USER response) {

	}

	@Override
	public void net4judgeCompleteInfo(boolean complete) {

	}

	@Override
	public void net4applyCreditSuccess() {

	}

	@Override
	public void onRequestFailed(String url, String message, int code) {

	}

	@Override
	public void onResponse(String url, JSONObject response) {

	}

	@Override
	public void net4judgeCreateCompany(boolean exist) {

	}
}
