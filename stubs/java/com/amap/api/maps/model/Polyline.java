// Stand-in for the AMap map SDK's Polyline: a line kept by its map; nothing is drawn.
package com.amap.api.maps.model;

import java.util.ArrayList;
import java.util.List;

public final class Polyline {
	private final List<Polyline> owner;
	private final List<LatLng> points;
	final boolean visible;

	public Polyline(List<Polyline> owner, PolylineOptions options) {
		this.owner = owner;
		this.points = new ArrayList<LatLng>(options.points);
		this.visible = options.visible;
	}

	public List<LatLng> getPoints() {
		return new ArrayList<LatLng>(points);
	}

	public void remove() {
		owner.remove(this);
	}
}
