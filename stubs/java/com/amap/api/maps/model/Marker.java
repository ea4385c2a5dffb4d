// Stand-in for the AMap map SDK's Marker: a marker kept by its map; nothing is drawn.
package com.amap.api.maps.model;

import java.util.List;

public final class Marker {
	private final List<Marker> owner;
	private volatile LatLng position;
	private volatile float rotateAngle;
	private volatile boolean infoWindowShown;
	final String title;
	final BitmapDescriptor icon;

	public Marker(List<Marker> owner, MarkerOptions options) {
		this.owner = owner;
		this.position = options.position;
		this.title = options.title;
		this.icon = options.icon;
	}

	public LatLng getPosition() {
		return position;
	}

	public void setPosition(LatLng position) {
		this.position = position;
	}

	public void setRotateAngle(float rotateAngle) {
		this.rotateAngle = rotateAngle;
	}

	public void showInfoWindow() {
		infoWindowShown = true;
	}

	public void remove() {
		owner.remove(this);
	}

	public void destroy() {
		remove();
	}
}
