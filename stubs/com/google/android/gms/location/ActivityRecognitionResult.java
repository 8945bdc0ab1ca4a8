// Stand-in for Google Play services' ActivityRecognitionResult (not served): the detected activity
// carried as extras on the intent that ActivityRecognitionApi sends.
package com.google.android.gms.location;

import android.content.Intent;

public class ActivityRecognitionResult {

	private static final String EXTRA_TYPE = "com.google.android.gms.location.activity.TYPE";
	private static final String EXTRA_CONFIDENCE = "com.google.android.gms.location.activity.CONFIDENCE";

	private final DetectedActivity mostProbableActivity;

	ActivityRecognitionResult(DetectedActivity mostProbableActivity) {
		this.mostProbableActivity = mostProbableActivity;
	}

	public static boolean hasResult(Intent intent) {
		return intent != null && intent.hasExtra(EXTRA_TYPE);
	}

	public static ActivityRecognitionResult extractResult(Intent intent) {
		if (!hasResult(intent)) {
			return null;
		}
		return new ActivityRecognitionResult(new DetectedActivity(intent.getIntExtra(EXTRA_TYPE, DetectedActivity.UNKNOWN),
				intent.getIntExtra(EXTRA_CONFIDENCE, 0)));
	}

	public DetectedActivity getMostProbableActivity() {
		return mostProbableActivity;
	}

	void writeTo(Intent intent) {
		intent.putExtra(EXTRA_TYPE, mostProbableActivity.getType());
		intent.putExtra(EXTRA_CONFIDENCE, mostProbableActivity.getConfidence());
	}
}
