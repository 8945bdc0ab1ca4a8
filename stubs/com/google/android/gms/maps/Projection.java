// Stand-in for Google Play services' maps Projection (not served): converts between screen pixels
// and latitude/longitude for the map's camera and view size, in the Web Mercator projection with
// 256 dp tiles.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.VisibleRegion;

public final class Projection {

	private final double worldSize;
	private final double centerX;
	private final double centerY;
	private final int width;
	private final int height;

	Projection(CameraPosition camera, int width, int height, float density) {
		this.width = width;
		this.height = height;
		worldSize = 256.0 * density * Math.pow(2.0, camera.zoom);
		centerX = (camera.target.longitude + 180.0) / 360.0 * worldSize;
		double sin = Math.sin(Math.toRadians(camera.target.latitude));
		centerY = (0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * worldSize;
	}

	public VisibleRegion getVisibleRegion() {
		return new VisibleRegion(new LatLngBounds(fromScreen(0, height), fromScreen(width, 0)));
	}

	/** The point under the pixel (x, y) of the map view. */
	LatLng fromScreen(float x, float y) {
		double worldX = centerX + x - width / 2.0;
		double worldY = Math.max(0, Math.min(worldSize, centerY + y - height / 2.0));
		double longitude = worldX / worldSize * 360.0 - 180.0;
		longitude = ((longitude + 180.0) % 360.0 + 360.0) % 360.0 - 180.0;
		double latitude = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * worldY / worldSize))));
		return new LatLng(latitude, longitude);
	}
}
