// Stand-in for the AMap search SDK's WalkStep: one leg of a walking route.
package com.amap.api.services.route;

import com.amap.api.services.core.LatLonPoint;

import java.util.ArrayList;
import java.util.List;

public class WalkStep {
	private final List<LatLonPoint> polyline = new ArrayList<LatLonPoint>();

	public List<LatLonPoint> getPolyline() {
		return polyline;
	}
}
