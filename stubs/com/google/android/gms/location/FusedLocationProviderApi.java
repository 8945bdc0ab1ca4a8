// Stand-in for Google Play services' FusedLocationProviderApi (not served): the last location and
// location updates come from Android's LocationManager (every enabled provider but the passive one);
// updates go to a LocationListener or, as the KEY_LOCATION_CHANGED extra, through a PendingIntent.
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
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FusedLocationProviderApi {

	public static final String KEY_LOCATION_CHANGED = "com.google.android.location.LOCATION";

	private static final String TAG = "FusedLocation";

	/** Active requests, keyed by the LocationListener or PendingIntent they deliver to. */
	private final Map<Object, Subscription> subscriptions = new HashMap<Object, Subscription>();

	FusedLocationProviderApi() {
	}

	public Location getLastLocation(GoogleApiClient client) {
		return lastKnownLocation(client.getContext());
	}

	public void requestLocationUpdates(GoogleApiClient client, LocationRequest request, LocationListener listener) {
		subscribe(new Subscription(client.getContext(), request, listener));
	}

	public void requestLocationUpdates(GoogleApiClient client, LocationRequest request, PendingIntent callbackIntent) {
		subscribe(new Subscription(client.getContext(), request, callbackIntent));
	}

	public void removeLocationUpdates(GoogleApiClient client, LocationListener listener) {
		unsubscribe(listener);
	}

	/** The enabled providers of the LocationManager, the passive one left out. */
	static List<String> activeProviders(LocationManager manager) {
		List<String> providers = new ArrayList<String>(manager.getProviders(true));
		providers.remove(LocationManager.PASSIVE_PROVIDER);
		return providers;
	}

	/** The newest last known fix among the enabled providers, or null when there is none. */
	static Location lastKnownLocation(Context context) {
		LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		Location newest = null;
		try {
			for (String provider : activeProviders(manager)) {
				Location location = manager.getLastKnownLocation(provider);
				if (location != null && (newest == null || location.getTime() > newest.getTime())) {
					newest = location;
				}
			}
		} catch (SecurityException e) {
			Log.w(TAG, "no location permission", e);
		}
		return newest;
	}

	private void subscribe(Subscription subscription) {
		Subscription previous;
		synchronized (subscriptions) {
			previous = subscriptions.put(subscription.key, subscription);
		}
		if (previous != null) {
			previous.stop();
		}
		subscription.start();
	}

	private void unsubscribe(Object key) {
		Subscription subscription;
		synchronized (subscriptions) {
			subscription = subscriptions.remove(key);
		}
		if (subscription != null) {
			subscription.stop();
		}
	}

	private class Subscription implements android.location.LocationListener {
		private final Context context;
		private final LocationRequest request;
		private final Object key;
		private final LocationManager manager;
		private int remaining;
		private long lastDelivery = -1;

		Subscription(Context context, LocationRequest request, Object key) {
			this.context = context.getApplicationContext();
			this.request = request;
			this.key = key;
			this.manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
			this.remaining = request.getNumUpdates();
		}

		void start() {
			try {
				for (String provider : activeProviders(manager)) {
					manager.requestLocationUpdates(provider, request.getInterval(), 0f, this, Looper.getMainLooper());
				}
			} catch (SecurityException e) {
				Log.w(TAG, "no location permission", e);
			}
		}

		void stop() {
			manager.removeUpdates(this);
		}

		@Override
		public void onLocationChanged(Location location) {
			long now = SystemClock.elapsedRealtime();
			boolean last;
			synchronized (this) {
				// Fixes closer together than the fastest interval are dropped, as are any past
				// the requested number of updates.
				if (remaining <= 0 || (lastDelivery >= 0 && now - lastDelivery < request.getFastestInterval())) {
					return;
				}
				remaining--;
				lastDelivery = now;
				last = remaining == 0;
			}
			if (key instanceof LocationListener) {
				((LocationListener) key).onLocationChanged(location);
			} else {
				Intent fillIn = new Intent();
				fillIn.putExtra(KEY_LOCATION_CHANGED, location);
				try {
					((PendingIntent) key).send(context, 0, fillIn);
				} catch (PendingIntent.CanceledException e) {
					last = true;
				}
			}
			if (last) {
				synchronized (subscriptions) {
					subscriptions.remove(key, this);
				}
				stop();
			}
		}
	}
}
