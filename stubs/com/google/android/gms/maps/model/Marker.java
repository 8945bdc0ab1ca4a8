// Stand-in for Google Play services' maps Marker (not served): a marker kept in its map's list
// until removed; nothing is drawn, since the map renderer is not rebuilt.
package com.google.android.gms.maps.model;

import java.util.List;

public final class Marker {

	private final List<Marker> markers;
	private final LatLng position;

	/** Made by GoogleMap.addMarker, which passes the map's marker list. */
	public Marker(List<Marker> markers, MarkerOptions options) {
		this.markers = markers;
		this.position = options.getPosition();
	}

	public LatLng getPosition() {
		return position;
	}

	/** The map renderer is not rebuilt, so the icon is not drawn. */
	public void setIcon(BitmapDescriptor icon) {
	}

	/** No info window is ever shown by the stand-in map, so there is nothing to hide. */
	public void hideInfoWindow() {
	}

	public void remove() {
		markers.remove(this);
	}
}
