/*
 * Converts a {latitude, longitude} pair to a navigation point, returning null for arrays of any
 * other length.
 */
package com.quabetix.easyworker.util.location;

import com.amap.api.navi.model.NaviLatLng;

public class LatLngConverter {
	public static NaviLatLng toNaviLatLng(double[] latLng) {
		return (latLng.length == 2) ? new NaviLatLng(latLng[0], latLng[1]) : null;
	}
}
