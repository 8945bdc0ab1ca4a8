// Stand-in for Google Play services' GoogleMap (not served): the map renderer is not rebuilt, so no
// my-location button or layer is drawn; the map keeps its markers, camera position and long-click
// listener, and calls the listener when a long press on the MapView, or a test through longClick,
// acts on it.
package com.google.android.gms.maps;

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
	private OnMapLongClickListener onMapLongClickListener;

	GoogleMap(View view) {
		this.view = view;
	}

	/** Nothing is drawn, so every map type looks the same. */
	public void setMapType(int type) {
	}

	public UiSettings getUiSettings() {
		return uiSettings;
	}

	/** No my-location layer is drawn by the stand-in map. */
	public void setMyLocationEnabled(boolean enabled) {
	}

	/** No my-location button is drawn by the stand-in map, so it is never pressed. */
	public void setOnMyLocationButtonClickListener(OnMyLocationButtonClickListener listener) {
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

	/** Removes every marker from the map. */
	public void clear() {
		markers.clear();
		view.invalidate();
	}

	public Projection getProjection() {
		return new Projection(cameraPosition, view.getWidth(), view.getHeight(),
				view.getResources().getDisplayMetrics().density);
	}

	/** A long press on the point: the long-click listener, if any, gets it. */
	public void longClick(LatLng point) {
		if (onMapLongClickListener != null) {
			onMapLongClickListener.onMapLongClick(point);
		}
	}
}
