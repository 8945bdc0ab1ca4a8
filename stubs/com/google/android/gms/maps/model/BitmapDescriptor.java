// Stand-in for Google Play services' maps BitmapDescriptor (not served): a marker icon; the map
// renderer is not rebuilt, so it holds no image.
package com.google.android.gms.maps.model;

public final class BitmapDescriptor {

	BitmapDescriptor() {
	}
}
