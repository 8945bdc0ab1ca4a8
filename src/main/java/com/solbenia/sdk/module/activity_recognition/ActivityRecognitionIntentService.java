package com.solbenia.sdk.module.activity_recognition;

import android.app.IntentService;
import android.content.Intent;

import com.solbenia.commons.SolbeniaLog;
import com.google.android.gms.location.ActivityRecognitionResult;
import com.google.android.gms.location.DetectedActivity;

/**
 * Receives the activity recognition updates requested by ActivityReceiver and hands the most
 * probable activity type (0 in vehicle, 1 on bicycle, 2 on foot, 3 still) to the registered
 * callbacks.
 */
public class ActivityRecognitionIntentService extends IntentService {

	public ActivityRecognitionIntentService() {
		super("ActivityRecognitionIntentService");
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		if (ActivityRecognitionResult.hasResult(intent)) {
			DetectedActivity activity = ActivityRecognitionResult.extractResult(intent).getMostProbableActivity();
			SolbeniaLog.debug("ActivityRecognition", "detected activity " + activity.getType() + " (" + activity.getConfidence() + "%)");
			ActivityReceiver.callTriggerCallback(activity.getType());
		}
	}

}
