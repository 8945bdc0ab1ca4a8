// Stand-in for Google Play services' maps UiSettings (not served): the map's control switches; the
// stand-in draws no controls, and the my-location button is pressed through
// GoogleMap.clickMyLocationButton.
package com.google.android.gms.maps;

public final class UiSettings {

	boolean myLocationButtonEnabled = true;

	UiSettings() {
	}

	public void setMyLocationButtonEnabled(boolean enabled) {
		myLocationButtonEnabled = enabled;
	}

	/** No zoom controls are drawn by the stand-in map. */
	public void setZoomControlsEnabled(boolean enabled) {
	}
}
