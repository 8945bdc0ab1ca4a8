// Stand-in for Google Play services' maps UiSettings (not served): the map's control switches; the
// stand-in map draws no controls, so they have no effect.
package com.google.android.gms.maps;

public final class UiSettings {

	UiSettings() {
	}

	public void setMyLocationButtonEnabled(boolean enabled) {
	}

	public void setZoomControlsEnabled(boolean enabled) {
	}
}
