// Stand-in for Google Play services' maps VisibleRegion (not served): the part of the map on screen,
// as computed by the Projection stand-in.
package com.google.android.gms.maps.model;

public final class VisibleRegion {

	public final LatLngBounds latLngBounds;

	public VisibleRegion(LatLngBounds latLngBounds) {
		this.latLngBounds = latLngBounds;
	}
}
