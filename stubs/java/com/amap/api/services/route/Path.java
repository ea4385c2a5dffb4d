// Stand-in for the AMap search SDK's Path: the length and duration of a route.
package com.amap.api.services.route;

public class Path {
	private float distance;
	private long duration;

	public float getDistance() {
		return distance;
	}

	public long getDuration() {
		return duration;
	}
}
