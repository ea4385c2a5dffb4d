// Stand-in for the AMap map SDK's AMapUtils: the great-circle distance between two points.
package com.amap.api.maps;

import com.amap.api.maps.model.LatLng;

public final class AMapUtils {
	private static final double RADIANS = 0.01745329251994329;
	private static final double EARTH_DIAMETER = 12742001.579854401;

	private AMapUtils() {
	}

	public static float calculateLineDistance(LatLng start, LatLng end) {
		if (start == null || end == null) {
			throw new IllegalArgumentException("non-null points required");
		}
		double lat1 = start.latitude * RADIANS;
		double lng1 = start.longitude * RADIANS;
		double lat2 = end.latitude * RADIANS;
		double lng2 = end.longitude * RADIANS;
		double dx = Math.cos(lat1) * Math.cos(lng1) - Math.cos(lat2) * Math.cos(lng2);
		double dy = Math.cos(lat1) * Math.sin(lng1) - Math.cos(lat2) * Math.sin(lng2);
		double dz = Math.sin(lat1) - Math.sin(lat2);
		double chord = Math.sqrt(dx * dx + dy * dy + dz * dz);
		return (float) (Math.asin(chord / 2) * EARTH_DIAMETER);
	}
}
