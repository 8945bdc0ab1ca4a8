// Stand-in for Google Play services' Geofence (not served): a circular region with the transitions
// it reports; GeofencingApi watches it against Android's LocationManager.
package com.google.android.gms.location;

public final class Geofence {

	public static final int GEOFENCE_TRANSITION_ENTER = 1;
	public static final int GEOFENCE_TRANSITION_EXIT = 2;
	public static final long NEVER_EXPIRE = -1L;

	public static final class Builder {
		private String requestId;
		private int transitionTypes;
		private double latitude;
		private double longitude;
		private float radius;
		private long expirationDuration = NEVER_EXPIRE;

		public Builder setRequestId(String requestId) {
			this.requestId = requestId;
			return this;
		}

		public Builder setTransitionTypes(int transitionTypes) {
			this.transitionTypes = transitionTypes;
			return this;
		}

		public Builder setCircularRegion(double latitude, double longitude, float radius) {
			this.latitude = latitude;
			this.longitude = longitude;
			this.radius = radius;
			return this;
		}

		public Builder setExpirationDuration(long durationMillis) {
			this.expirationDuration = durationMillis;
			return this;
		}

		public Geofence build() {
			return new Geofence(this);
		}
	}

	private final String requestId;
	final int transitionTypes;
	final double latitude;
	final double longitude;
	final float radius;
	final long expirationDuration;

	private Geofence(Builder builder) {
		requestId = builder.requestId;
		transitionTypes = builder.transitionTypes;
		latitude = builder.latitude;
		longitude = builder.longitude;
		radius = builder.radius;
		expirationDuration = builder.expirationDuration;
	}

	public String getRequestId() {
		return requestId;
	}
}
