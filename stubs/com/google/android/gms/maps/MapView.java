// Stand-in for Google Play services' MapView (not served): a plain view filled with a flat colour
// (the map renderer is not rebuilt) that holds a GoogleMap; a long press reports the point under
// the finger to the map's long-click listener, and the camera is kept in the saved state.
package com.google.android.gms.maps;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.google.android.gms.maps.model.LatLng;

public class MapView extends View {

	private static final String KEY_LATITUDE = "MapView.latitude";
	private static final String KEY_LONGITUDE = "MapView.longitude";
	private static final String KEY_ZOOM = "MapView.zoom";

	private final GoogleMap map = new GoogleMap(this);
	private float touchX = Float.NaN;
	private float touchY = Float.NaN;

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setBackgroundColor(Color.rgb(0xE8, 0xE4, 0xD8));
		setLongClickable(true);
	}

	public void onCreate(Bundle savedInstanceState) {
		if (savedInstanceState != null && savedInstanceState.containsKey(KEY_ZOOM)) {
			map.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(savedInstanceState.getDouble(KEY_LATITUDE),
					savedInstanceState.getDouble(KEY_LONGITUDE)), savedInstanceState.getFloat(KEY_ZOOM)));
		}
	}

	public GoogleMap getMap() {
		return map;
	}

	public void onSaveInstanceState(Bundle outState) {
		outState.putDouble(KEY_LATITUDE, map.getCameraPosition().target.latitude);
		outState.putDouble(KEY_LONGITUDE, map.getCameraPosition().target.longitude);
		outState.putFloat(KEY_ZOOM, map.getCameraPosition().zoom);
	}

	public void onResume() {
	}

	public void onPause() {
	}

	public void onDestroy() {
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
			touchX = event.getX();
			touchY = event.getY();
		}
		return super.onTouchEvent(event);
	}

	/** Without a touch (a long click made in code), the press is at the centre of the view. */
	@Override
	public boolean performLongClick() {
		super.performLongClick();
		float x = Float.isNaN(touchX) ? getWidth() / 2f : touchX;
		float y = Float.isNaN(touchY) ? getHeight() / 2f : touchY;
		touchX = Float.NaN;
		touchY = Float.NaN;
		map.longClick(map.getProjection().fromScreen(x, y));
		return true;
	}
}
