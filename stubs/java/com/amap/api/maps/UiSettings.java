// Stand-in for the AMap map SDK's UiSettings: the map's control flags.
package com.amap.api.maps;

public final class UiSettings {
	boolean myLocationButtonEnabled;
	boolean zoomControlsEnabled = true;

	UiSettings() {
	}

	public void setMyLocationButtonEnabled(boolean enabled) {
		myLocationButtonEnabled = enabled;
	}

	public void setZoomControlsEnabled(boolean enabled) {
		zoomControlsEnabled = enabled;
	}
}
