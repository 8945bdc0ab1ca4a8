// Stand-in for Google Play services' GeofencingApi (not served): keeps the registered geofences,
// listens to Android's LocationManager while any is registered, works out entering and leaving with
// Location.distanceBetween and sends each transition to the geofence's PendingIntent (read back by
// GeofencingEvent.fromIntent). A device already inside a new geofence gets an enter transition,
// and turning off every location provider sends the "not available" error (1000).
package com.google.android.gms.location;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;

import com.google.android.gms.common.api.GoogleApiClient;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class GeofencingApi {

	private static final String TAG = "Geofencing";
	private static final int GEOFENCE_NOT_AVAILABLE = 1000;

	private static final int UNKNOWN = 0;
	private static final int INSIDE = 1;
	private static final int OUTSIDE = 2;

	private static final class Entry {
		final Geofence geofence;
		final PendingIntent intent;
		final long expiresAt;
		int state = UNKNOWN;

		Entry(Geofence geofence, PendingIntent intent) {
			this.geofence = geofence;
			this.intent = intent;
			this.expiresAt = geofence.expirationDuration < 0 ? Long.MAX_VALUE
					: SystemClock.elapsedRealtime() + geofence.expirationDuration;
		}
	}

	/** Registered geofences by request id; a new geofence replaces one with the same id. */
	private final Map<String, Entry> entries = new LinkedHashMap<String, Entry>();
	private Context context;
	private LocationManager manager;
	private boolean listening;

	private final android.location.LocationListener locationListener = new android.location.LocationListener() {
		@Override
		public void onLocationChanged(Location location) {
			evaluate(location);
		}

		@Override
		public void onProviderDisabled(String provider) {
			if (FusedLocationProviderApi.activeProviders(manager).isEmpty()) {
				reportUnavailable();
			}
		}
	};

	GeofencingApi() {
	}

	public void addGeofences(GoogleApiClient client, List<Geofence> geofences, PendingIntent pendingIntent) {
		synchronized (this) {
			Context applicationContext = client.getContext().getApplicationContext();
			if (context != applicationContext) {
				// A new application (a new test run in the same process) starts with no geofences.
				if (listening) {
					manager.removeUpdates(locationListener);
					listening = false;
				}
				entries.clear();
				context = applicationContext;
				manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
			}
			for (Geofence geofence : geofences) {
				entries.put(geofence.getRequestId(), new Entry(geofence, pendingIntent));
			}
			updateListening();
		}
		Location current = FusedLocationProviderApi.lastKnownLocation(context);
		if (current != null) {
			evaluate(current);
		}
	}

	public synchronized void removeGeofences(GoogleApiClient client, PendingIntent pendingIntent) {
		Iterator<Entry> iterator = entries.values().iterator();
		while (iterator.hasNext()) {
			if (iterator.next().intent.equals(pendingIntent)) {
				iterator.remove();
			}
		}
		updateListening();
	}

	public synchronized void removeGeofences(GoogleApiClient client, List<String> geofenceRequestIds) {
		entries.keySet().removeAll(geofenceRequestIds);
		updateListening();
	}

	private void updateListening() {
		if (manager == null) {
			return;
		}
		if (!entries.isEmpty() && !listening) {
			try {
				for (String provider : manager.getAllProviders()) {
					if (!LocationManager.PASSIVE_PROVIDER.equals(provider)) {
						manager.requestLocationUpdates(provider, 0L, 0f, locationListener, Looper.getMainLooper());
					}
				}
				listening = true;
			} catch (SecurityException e) {
				Log.w(TAG, "no location permission", e);
			}
		} else if (entries.isEmpty() && listening) {
			manager.removeUpdates(locationListener);
			listening = false;
		}
	}

	/** Works out the transitions the location causes and sends them, grouped by intent. */
	private void evaluate(Location location) {
		Map<PendingIntent, Map<Integer, ArrayList<String>>> transitions =
				new LinkedHashMap<PendingIntent, Map<Integer, ArrayList<String>>>();
		synchronized (this) {
			long now = SystemClock.elapsedRealtime();
			float[] distance = new float[1];
			Iterator<Entry> iterator = entries.values().iterator();
			while (iterator.hasNext()) {
				Entry entry = iterator.next();
				if (now >= entry.expiresAt) {
					iterator.remove();
					continue;
				}
				Geofence geofence = entry.geofence;
				Location.distanceBetween(location.getLatitude(), location.getLongitude(),
						geofence.latitude, geofence.longitude, distance);
				int state = distance[0] <= geofence.radius ? INSIDE : OUTSIDE;
				int transition = 0;
				if (state == INSIDE && entry.state != INSIDE) {
					transition = Geofence.GEOFENCE_TRANSITION_ENTER;
				} else if (state == OUTSIDE && entry.state == INSIDE) {
					transition = Geofence.GEOFENCE_TRANSITION_EXIT;
				}
				entry.state = state;
				if ((transition & geofence.transitionTypes) != 0) {
					Map<Integer, ArrayList<String>> byTransition = transitions.get(entry.intent);
					if (byTransition == null) {
						byTransition = new LinkedHashMap<Integer, ArrayList<String>>();
						transitions.put(entry.intent, byTransition);
					}
					ArrayList<String> ids = byTransition.get(transition);
					if (ids == null) {
						ids = new ArrayList<String>();
						byTransition.put(transition, ids);
					}
					ids.add(geofence.getRequestId());
				}
			}
			updateListening();
		}
		for (Map.Entry<PendingIntent, Map<Integer, ArrayList<String>>> perIntent : transitions.entrySet()) {
			for (Map.Entry<Integer, ArrayList<String>> perTransition : perIntent.getValue().entrySet()) {
				Intent fillIn = new Intent();
				fillIn.putExtra(GeofencingEvent.EXTRA_TRANSITION, perTransition.getKey().intValue());
				fillIn.putStringArrayListExtra(GeofencingEvent.EXTRA_REQUEST_IDS, perTransition.getValue());
				fillIn.putExtra(GeofencingEvent.EXTRA_LOCATION, location);
				send(perIntent.getKey(), fillIn);
			}
		}
	}

	/** With no provider left, every intent gets the error and each geofence's state is forgotten. */
	private void reportUnavailable() {
		Set<PendingIntent> intents = new LinkedHashSet<PendingIntent>();
		synchronized (this) {
			for (Entry entry : entries.values()) {
				entry.state = UNKNOWN;
				intents.add(entry.intent);
			}
		}
		for (PendingIntent intent : intents) {
			Intent fillIn = new Intent();
			fillIn.putExtra(GeofencingEvent.EXTRA_ERROR, GEOFENCE_NOT_AVAILABLE);
			send(intent, fillIn);
		}
	}

	private void send(PendingIntent intent, Intent fillIn) {
		try {
			intent.send(context, 0, fillIn);
		} catch (PendingIntent.CanceledException e) {
			Log.w(TAG, "geofence intent cancelled, dropping its geofences", e);
			synchronized (this) {
				removeGeofences(null, intent);
			}
		}
	}
}
