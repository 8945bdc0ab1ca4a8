// Stand-in for Google Play services' LocationRequest (not served): the interval, fastest interval
// and number of updates are applied by FusedLocationProviderApi; the priority has no effect, since
// every enabled provider of Android's LocationManager is listened to.
package com.google.android.gms.location;

public class LocationRequest {

	public static final int PRIORITY_BALANCED_POWER_ACCURACY = 102;

	private long interval = 3600000L;
	private long fastestInterval = 600000L;
	private int numUpdates = Integer.MAX_VALUE;

	public LocationRequest() {
	}

	public static LocationRequest create() {
		return new LocationRequest();
	}

	/** Every enabled provider is listened to whatever the priority, so it is not kept. */
	public LocationRequest setPriority(int priority) {
		return this;
	}

	public LocationRequest setInterval(long millis) {
		this.interval = millis;
		return this;
	}

	public LocationRequest setFastestInterval(long millis) {
		this.fastestInterval = millis;
		return this;
	}

	public LocationRequest setNumUpdates(int numUpdates) {
		this.numUpdates = numUpdates;
		return this;
	}

	long getInterval() {
		return interval;
	}

	long getFastestInterval() {
		return fastestInterval;
	}

	int getNumUpdates() {
		return numUpdates;
	}
}
