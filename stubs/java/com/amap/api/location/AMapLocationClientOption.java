// Stand-in for the AMap location SDK's client options (mode, one fix or periodic, interval).
package com.amap.api.location;

public class AMapLocationClientOption {
	/**
	 * Only Hight_Accuracy is defined in this stub, while the SDK's AMapLocationMode also offers
	 * Battery_Saving and Device_Sensors.
	 */
	public enum AMapLocationMode {
		Hight_Accuracy
	}

	AMapLocationMode locationMode = AMapLocationMode.Hight_Accuracy;
	boolean gpsFirst;
	boolean locationCacheEnable = true;
	boolean onceLocation;
	long interval = 2000;

	public AMapLocationClientOption setLocationMode(AMapLocationMode mode) {
		locationMode = mode;
		return this;
	}

	public AMapLocationClientOption setGpsFirst(boolean gpsFirst) {
		this.gpsFirst = gpsFirst;
		return this;
	}

	public AMapLocationClientOption setLocationCacheEnable(boolean enable) {
		locationCacheEnable = enable;
		return this;
	}

	public AMapLocationClientOption setOnceLocation(boolean once) {
		onceLocation = once;
		return this;
	}

	public AMapLocationClientOption setInterval(long interval) {
		this.interval = interval;
		return this;
	}

	public long getInterval() {
		return interval;
	}

	AMapLocationClientOption copy() {
		AMapLocationClientOption option = new AMapLocationClientOption();
		option.locationMode = locationMode;
		option.gpsFirst = gpsFirst;
		option.locationCacheEnable = locationCacheEnable;
		option.onceLocation = onceLocation;
		option.interval = interval;
		return option;
	}
}
