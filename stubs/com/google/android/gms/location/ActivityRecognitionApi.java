// Stand-in for Google Play services' ActivityRecognitionApi (not served): there is no motion
// classifier here, so the detected activity is handed in through reportActivity (by the device side
// or a test) and sent to every requesting PendingIntent, where ActivityRecognitionResult.extractResult
// reads it back.
package com.google.android.gms.location;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.google.android.gms.common.api.GoogleApiClient;

import java.util.ArrayList;
import java.util.List;

public class ActivityRecognitionApi {

	/** Requesting intents, all from the application context below. */
	private final List<PendingIntent> requests = new ArrayList<PendingIntent>();
	private Context context;

	ActivityRecognitionApi() {
	}

	public synchronized void requestActivityUpdates(GoogleApiClient client, long detectionIntervalMillis,
			PendingIntent callbackIntent) {
		Context applicationContext = client.getContext().getApplicationContext();
		if (context != applicationContext) {
			// A new application (a new test run in the same process) starts with no requests.
			requests.clear();
			context = applicationContext;
		}
		requests.remove(callbackIntent);
		requests.add(callbackIntent);
	}

	public synchronized void removeActivityUpdates(GoogleApiClient client, PendingIntent callbackIntent) {
		requests.remove(callbackIntent);
	}

	/**
	 * Delivers a detected activity (a DetectedActivity type, confidence 0-100) to every requesting
	 * intent.
	 */
	public void reportActivity(int activityType, int confidence) {
		List<PendingIntent> targets;
		Context target;
		synchronized (this) {
			targets = new ArrayList<PendingIntent>(requests);
			target = context;
		}
		ActivityRecognitionResult result = new ActivityRecognitionResult(
				new DetectedActivity(activityType, confidence));
		for (PendingIntent intent : targets) {
			Intent fillIn = new Intent();
			result.writeTo(fillIn);
			try {
				intent.send(target, 0, fillIn);
			} catch (PendingIntent.CanceledException e) {
				Log.w("ActivityRecognition", "activity intent cancelled, dropping it", e);
				synchronized (this) {
					requests.remove(intent);
				}
			}
		}
	}
}
