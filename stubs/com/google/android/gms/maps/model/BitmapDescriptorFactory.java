// Stand-in for Google Play services' maps BitmapDescriptorFactory (not served): default marker
// icons; the map renderer is not rebuilt, so the hue is not drawn.
package com.google.android.gms.maps.model;

public final class BitmapDescriptorFactory {

	public static final float HUE_RED = 0f;
	public static final float HUE_BLUE = 240f;

	private BitmapDescriptorFactory() {
	}

	public static BitmapDescriptor defaultMarker(float hue) {
		return new BitmapDescriptor();
	}
}
