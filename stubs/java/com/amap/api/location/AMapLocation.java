// Stand-in for the AMap location SDK's AMapLocation: a fix with its address parts and error code.
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {
	private final String province;
	private final String city;
	private final String district;
	private final String address;
	private final String poiName;
	private final int errorCode;
	private final String errorInfo;

	/**
	 * Package-private here, with every field fixed at creation, whereas the SDK's AMapLocation
	 * takes a provider name and is filled by setters.
	 */
	AMapLocation(double latitude, double longitude, String province, String city, String district,
			String address, String poiName, int errorCode, String errorInfo) {
		super("lbs");
		setLatitude(latitude);
		setLongitude(longitude);
		setTime(System.currentTimeMillis());
		this.province = province;
		this.city = city;
		this.district = district;
		this.address = address;
		this.poiName = poiName;
		this.errorCode = errorCode;
		this.errorInfo = errorInfo;
	}

	public String getProvince() {
		return province;
	}

	public String getCity() {
		return city;
	}

	public String getDistrict() {
		return district;
	}

	public String getAddress() {
		return address;
	}

	public String getPoiName() {
		return poiName;
	}

	public int getErrorCode() {
		return errorCode;
	}

	public String getErrorInfo() {
		return errorInfo;
	}
}
