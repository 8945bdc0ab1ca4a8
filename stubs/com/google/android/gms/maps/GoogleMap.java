// Stand-in for Google Play services' GoogleMap (not served): the map renderer is not rebuilt; the
// map keeps its markers, camera position, settings and listeners, and calls the listeners when a
// long press on the MapView, or the device side / a test through longClick and
// clickMyLocationButton, acts on it.
package com.google.android.gms.maps;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public final class GoogleMap {

	public static final int MAP_TYPE_NORMAL = 1;

	private static final float MIN_ZOOM = 2f;
	private static final float MAX_ZOOM = 21f;

	public interface OnMapLongClickListener {
		void onMapLongClick(LatLng point);
	}

	public interface OnMyLocationButtonClickListener {
		boolean onMyLocationButtonClick();
	}

	private final View view;
	private final UiSettings uiSettings = new UiSettings();
	private final List<Marker> markers = new ArrayList<Marker>();
	private CameraPosition cameraPosition = new CameraPosition(new LatLng(0, 0), MIN_ZOOM);
	private boolean myLocationEnabled;
	private OnMapLongClickListener onMapLongClickListener;
	private OnMyLocationButtonClickListener onMyLocationButtonClickListener;

	GoogleMap(View view) {
		this.view = view;
	}

	/** Nothing is drawn, so every map type looks the same. */
	public void setMapType(int type) {
	}

	public UiSettings getUiSettings() {
		return uiSettings;
	}

	public void setMyLocationEnabled(boolean enabled) {
		myLocationEnabled = enabled;
	}

	public void setOnMyLocationButtonClickListener(OnMyLocationButtonClickListener listener) {
		onMyLocationButtonClickListener = listener;
	}

	public void setOnMapLongClickListener(OnMapLongClickListener listener) {
		onMapLongClickListener = listener;
	}

	public CameraPosition getCameraPosition() {
		return cameraPosition;
	}

	/** Moves the camera at once (nothing is animated), the zoom kept within the map's range. */
	public void animateCamera(CameraUpdate update) {
		float zoom = Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, update.position.zoom));
		cameraPosition = new CameraPosition(update.position.target, zoom);
		view.invalidate();
	}

	public float getMaxZoomLevel() {
		return MAX_ZOOM;
	}

	public Marker addMarker(MarkerOptions options) {
		Marker marker = new Marker(markers, options);
		markers.add(marker);
		view.invalidate();
		return marker;
	}

	public Projection getProjection() {
		return new Projection(cameraPosition, view.getWidth(), view.getHeight(),
				view.getResources().getDisplayMetrics().density);
	}

	/** The markers on the map, in the order they were added. */
	public List<Marker> getMarkers() {
		return new ArrayList<Marker>(markers);
	}

	/** A long press on the point: the long-click listener, if any, gets it. */
	public void longClick(LatLng point) {
		if (onMapLongClickListener != null) {
			onMapLongClickListener.onMapLongClick(point);
		}
	}

	/**
	 * A press on the my-location button, which exists while my-location and the button are enabled:
	 * the listener gets it, and unless it consumes it the camera moves to the device's newest known
	 * location from Android's LocationManager.
	 */
	public void clickMyLocationButton() {
		if (!myLocationEnabled || !uiSettings.myLocationButtonEnabled) {
			return;
		}
		if (onMyLocationButtonClickListener != null && onMyLocationButtonClickListener.onMyLocationButtonClick()) {
			return;
		}
		Location newest = null;
		LocationManager manager = (LocationManager) view.getContext().getSystemService(Context.LOCATION_SERVICE);
		try {
			for (String provider : manager.getProviders(true)) {
				Location location = manager.getLastKnownLocation(provider);
				if (location != null && (newest == null || location.getTime() > newest.getTime())) {
					newest = location;
				}
			}
		} catch (SecurityException e) {
			return;
		}
		if (newest != null) {
			animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(newest.getLatitude(), newest.getLongitude()),
					cameraPosition.zoom));
		}
	}
}
