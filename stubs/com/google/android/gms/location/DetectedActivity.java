// Stand-in for Google Play services' DetectedActivity (not served): an activity type with the
// confidence it was detected with.
package com.google.android.gms.location;

public class DetectedActivity {

	public static final int ON_FOOT = 2;
	public static final int STILL = 3;
	public static final int UNKNOWN = 4;

	private final int type;
	private final int confidence;

	public DetectedActivity(int type, int confidence) {
		this.type = type;
		this.confidence = confidence;
	}

	public int getType() {
		return type;
	}

	public int getConfidence() {
		return confidence;
	}
}
