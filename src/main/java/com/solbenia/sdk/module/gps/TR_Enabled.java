/*
 * Trigger that fires each registered rule when the GPS provider is turned on. Rule ids are kept in
 * registeredRules. The first invocation requests hourly GPS location updates with a 100 km
 * distance threshold, which attaches the listener to the provider, and revoking the last id
 * removes them. Location and provider-disabled callbacks do nothing; only provider-enabled acts.
 */
package com.solbenia.sdk.module.gps;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

import com.solbenia.sdk.DrawableResourceIds;
import com.solbenia.sdk.ResourceIds;
import com.solbenia.sdk.engine.Trigger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class TR_Enabled extends Trigger {

	/**
	 * Metres, as requestLocationUpdates expects: 100000 means 100 km between updates.
	 */
	private static final float UPDATE_DISTANCE_THRESHOLD = 100000f;

	private static final long UPDATE_INTERVAL = 1000 * 60 * 60; // 60 min

	private TriggerLocationListener locationListener = new TriggerLocationListener(
			this);

	List<String> registeredRules = new ArrayList<String>();

	@Override
	protected void declareParameters() {

	}

	@Override
	protected void declareVariables() {

	}

	@Override
	protected void declareUISettings() {
		ui_setVisible(true);
		ui_setTitleResource(ResourceIds.mod_gps_com_c_on);
		ui_setIconResource_Normal(DrawableResourceIds.mod__com__on_normal);
	}

	@Override
	protected void invoke(String ruleId, Map<String, Object> pars) {

		synchronized (registeredRules) {
			// Only the empty-to-one transition registers with LocationManager; further rules share
			// that listener.
			if (registeredRules.size() == 0) {
				// Get a reference to the LocationManager object.
				LocationManager locationManager = (LocationManager) getContext()
						.getSystemService(Context.LOCATION_SERVICE);
				// Request location updates from the GPS.

				locationManager.requestLocationUpdates(
						LocationManager.GPS_PROVIDER, UPDATE_INTERVAL,
						UPDATE_DISTANCE_THRESHOLD, locationListener);
			}
			registeredRules.add(ruleId);
		}

	}

	@Override
	protected void revoke(String ruleId) {

		synchronized (registeredRules) {
			registeredRules.remove(ruleId);
			// Updates are removed once no rule remains, so the listener stops receiving provider
			// callbacks.
			if (registeredRules.size() == 0)
				// remove location updates
				((LocationManager) getContext().getSystemService(
						Context.LOCATION_SERVICE))
						.removeUpdates(locationListener);
		}
	}

	static class TriggerLocationListener implements LocationListener {

		final TR_Enabled owner;

		TriggerLocationListener(TR_Enabled owner) {
			this.owner = owner;
		}

		@Override
		public void onLocationChanged(Location location) {

		}

		@Override
		public void onProviderDisabled(String provider) {

		}

		@Override
		public void onProviderEnabled(String provider) {
			// Other providers are ignored. For GPS, each rule id is fired with an empty data map
			// while the list lock is held, which blocks concurrent invoke and revoke.
			if (provider.equals(LocationManager.GPS_PROVIDER))
				synchronized (owner.registeredRules) {

					for (String s : owner.registeredRules) {

						owner.trigger(s, new HashMap<String, Object>());

					}

				}

		}

		@Override
		public void onStatusChanged(String provider, int status, Bundle extras) {

		}
	}

}
