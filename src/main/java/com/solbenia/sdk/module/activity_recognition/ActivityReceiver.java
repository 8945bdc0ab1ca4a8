package com.solbenia.sdk.module.activity_recognition;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;

import com.solbenia.sdk.Solbenia;
import com.solbenia.sdk.storage.rule.StoredRule;
import com.solbenia.sdk.storage.rule.StoredRuleDatabaseHelper;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.GoogleApiClient.ConnectionCallbacks;
import com.google.android.gms.common.api.GoogleApiClient.OnConnectionFailedListener;
import com.google.android.gms.location.ActivityRecognition;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * This class is responsible for the creation of the 
 * listener.
 *
 */
public class ActivityReceiver implements ConnectionCallbacks, OnConnectionFailedListener{
	//Global constants

	private static final int DETECTION_INTERVAL_MILLISECONDS = 2 * 60 * 1000;
	/**
	 * Shared receiver; the constructor stores itself here, so after the first call getInstance
	 * returns that same object.
	 */
	private static ActivityReceiver instance;
	// Stores the PendingIntent used to request activity recognition updates
	private PendingIntent mActivityRecognitionPendingIntent;
	// Stores the current instantiation of the activity recognition client
	private GoogleApiClient mActivityRecognitionClient;
	/**
	 * Callback lists keyed by activity type, 0 to 5 as scanned in callTriggerCallback. The field
	 * is static so that static method can reach them.
	 */
	private static SparseArray<List<TriggerActivityCallback>> mCurrentCallbacks;
	private ArrayList<String> mCurrentRuleIds;
	private Context context;
	/**
	 * Tells onConnected whether the pending connect should request updates (true) or remove them
	 * (false).
	 */
	private boolean adding;

	/**
	 * standard constructor. Initialize variables
	 * @param context
	 */
	private ActivityReceiver(Context context) {
		this.context = context;
		instance = this;
		synchronized (ActivityReceiver.class) {
			mCurrentCallbacks = new SparseArray<List<TriggerActivityCallback>>();			
		}
		mCurrentRuleIds = new ArrayList<String>();
		adding = true;
	}

	/**
	 * getter method
	 * @param context
	 * @return
	 */
	public static ActivityReceiver getInstance(Context context) {
		if (instance == null){
			return new ActivityReceiver(context);
		}
		return instance;
	}

	/**
	 * Adds a callback that will be called when the given
	 * activity type is detected, and starts the activity
	 * recognition client if needed.
	 * @param activityType
	 * @param callback
	 */
	public void addIntentCallback(int activityType, TriggerActivityCallback callback) {
		// Each call appends, so registering the same rule twice leaves two callbacks and two rule
		// id entries.
		synchronized (mCurrentCallbacks) {
		List<TriggerActivityCallback> callbackList = mCurrentCallbacks.get(activityType);
		if (callbackList == null){
			callbackList = new ArrayList<TriggerActivityCallback>();
		}
		// Add the new callback
		callbackList.add(callback);
		// Put the list back in the SparseArray
			mCurrentCallbacks.put(activityType, callbackList);
		}
		mCurrentRuleIds.add(callback.getRuleId());

		adding = true;
		// Build the client if needed and connect it
		if (mActivityRecognitionClient == null){
			mActivityRecognitionClient = new GoogleApiClient.Builder(context)
			.addApi(ActivityRecognition.API)
			.addConnectionCallbacks(this)
			.addOnConnectionFailedListener(this)
			.build();
		}
		// A connect starts only when none is in progress; onConnected then makes the request and
		// disconnects.
		if (!mActivityRecognitionClient.isConnected() && !mActivityRecognitionClient.isConnecting()) {
			mActivityRecognitionClient.connect();
		}
	}

	/**
	 * Removes the callbacks registered for the given rule
	 * (identified by the ruleId). When no callbacks remain,
	 * the activity updates are stopped.
	 * @param activityType
	 * @param ruleId
	 */
	public void removeCallbackIntent(int activityType, String ruleId){
		// Set before the connect below so that onConnected removes updates instead of requesting
		// them.
		adding = false;
		synchronized (mCurrentCallbacks) {
		List<TriggerActivityCallback> callbackList = mCurrentCallbacks.get(activityType);
		
        // Precondition: a callback list must exist for activityType, or this throws
        // NullPointerException.
        Iterator<TriggerActivityCallback> iter = callbackList.iterator();
        while (iter.hasNext()){
        	TriggerActivityCallback callback = iter.next();
        	if (callback.getRuleId().equals(ruleId)){
        		mCurrentRuleIds.remove(ruleId);
				iter.remove();	
				// The type's entry is dropped once its last callback goes, so size() below counts
				// only types still in use.
				if (callbackList.size() == 0){
					synchronized (mCurrentCallbacks) {
						mCurrentCallbacks.remove(activityType);						
					}
				}
			}
		}
        }
        synchronized (mCurrentCallbacks) {
        	// All the callbacks are removed, the receiver can be stopped
            if (mCurrentCallbacks.size() == 0){
            	// Connecting with adding false makes onConnected remove the update request.
            	if (mActivityRecognitionClient == null){
            		mActivityRecognitionClient = new GoogleApiClient.Builder(context)
            		.addApi(ActivityRecognition.API)
            		.addConnectionCallbacks(this)
            		.addOnConnectionFailedListener(this)
            		.build();
            	}
            	mActivityRecognitionClient.connect();
            }			
		}
    }
	
	@Override
	public void onConnectionFailed(ConnectionResult connectionResult) {
		// Disable all rules that registered an activity callback
		if (adding){
			StoredRuleDatabaseHelper db = new StoredRuleDatabaseHelper(context);
			List<StoredRule> rules = db.loadAllRules();
			for (StoredRule currentRule : rules){
				if (mCurrentRuleIds.contains(currentRule.getRuleId())){
					Solbenia.enableDisableRule(context, currentRule, null);
				}
			}
			// An informative notification is shown
			_ACTIVITYRECOGNITION.showNotification(context, connectionResult.getErrorCode());
		}
	}

	@Override
	public void onConnected(Bundle arg0) {
		if (adding){
			// Build activity recognition intent			
			Intent intent = new Intent(context, ActivityRecognitionIntentService.class);
			// Request code 0 with FLAG_UPDATE_CURRENT gives one shared PendingIntent, so the later
			// removal names the same intent as the request.
			mActivityRecognitionPendingIntent =
	                PendingIntent.getService(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
			// Request activity recognition updates every 2 minutes
			ActivityRecognition.ActivityRecognitionApi.requestActivityUpdates(
					mActivityRecognitionClient,
					DETECTION_INTERVAL_MILLISECONDS,
					mActivityRecognitionPendingIntent);			
		}
		else{
			ActivityRecognition.ActivityRecognitionApi.removeActivityUpdates(mActivityRecognitionClient, mActivityRecognitionPendingIntent);
		}
		// Disconnect the client since we've concluded the service 
		// request or cancel
		mActivityRecognitionClient.disconnect();
	}

	@Override
	public void onConnectionSuspended(int arg0) {
		// Dropping the client makes the next add build a new one.
		mActivityRecognitionClient = null;
	}

	/**
	 * Notifies the callbacks registered for the detected activity
	 * type by calling onTrigger(), and resets the other callbacks.
	 * @param activityType
	 */
	public static void callTriggerCallback(int activityType) {
		if (mCurrentCallbacks != null){
			// Scans types 0 to 5: callbacks for the detected type fire, all others have their
			// counter reset.
			for (int i = 0; i < 6; i++) {
				synchronized (mCurrentCallbacks) {
		            List<TriggerActivityCallback> list = mCurrentCallbacks.get(i);
		            if (list != null) {
		               for (TriggerActivityCallback callback : list){
		            	   if (callback != null && i == activityType){
		            		   callback.onTrigger();
		            		   }
		                    else if (callback != null){
		     					callback.resetCounter();
		     				}
		               }
		            } 
		        }
			}
		}
	}	
}
