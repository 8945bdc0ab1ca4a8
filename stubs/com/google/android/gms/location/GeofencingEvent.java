// Stand-in for Google Play services' GeofencingEvent (not served): reads back the extras that
// GeofencingApi puts on the intent it sends (transition, triggering request ids, or an error code).
package com.google.android.gms.location;

import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

public class GeofencingEvent {

	static final String EXTRA_TRANSITION = "com.google.android.gms.location.geofence.TRANSITION";
	static final String EXTRA_REQUEST_IDS = "com.google.android.gms.location.geofence.REQUEST_IDS";
	static final String EXTRA_LOCATION = "com.google.android.gms.location.geofence.LOCATION";
	static final String EXTRA_ERROR = "com.google.android.gms.location.geofence.ERROR";

	private final int errorCode;
	private final int transition;
	private final List<Geofence> triggeringGeofences;

	private GeofencingEvent(int errorCode, int transition, List<Geofence> triggeringGeofences) {
		this.errorCode = errorCode;
		this.transition = transition;
		this.triggeringGeofences = triggeringGeofences;
	}

	public static GeofencingEvent fromIntent(Intent intent) {
		List<Geofence> geofences = new ArrayList<Geofence>();
		ArrayList<String> requestIds = intent.getStringArrayListExtra(EXTRA_REQUEST_IDS);
		if (requestIds != null) {
			for (String requestId : requestIds) {
				geofences.add(new Geofence.Builder().setRequestId(requestId).build());
			}
		}
		return new GeofencingEvent(intent.getIntExtra(EXTRA_ERROR, -1),
				intent.getIntExtra(EXTRA_TRANSITION, -1), geofences);
	}

	public boolean hasError() {
		return errorCode != -1;
	}

	public int getErrorCode() {
		return errorCode;
	}

	public int getGeofenceTransition() {
		return transition;
	}

	public List<Geofence> getTriggeringGeofences() {
		return triggeringGeofences;
	}
}
