/*
 * Condition that holds when the STILL activity is reported while invoke waits. The check registers
 * a callback with ActivityReceiver and parks the calling thread on lock. It returns the triggered
 * flag that onTrigger sets and signals from the detection thread.
 */
package com.solbenia.sdk.module.activity_recognition;

import com.google.android.gms.location.DetectedActivity;
import com.solbenia.sdk.DrawableResourceIds;
import com.solbenia.sdk.ResourceIds;
import com.solbenia.sdk.engine.ConditionChecker;

import java.util.Map;

class CC_Still  extends ConditionChecker{
	
	Object lock = new Object();  
	boolean triggered;

	@Override
	protected void declareUISettings()  {
		ui_setVisible(true);
		ui_setTitleResource(ResourceIds.mod_activityrecognition_still);
		ui_setIconResource_Normal(DrawableResourceIds.mod_activity_recognition_still);
	}

	@Override
	protected void declareParameters() {
		// this condition has no parameters
	}
	
	@Override
	protected boolean invoke(String ruleId, Map<String, Object> parameters) {
		// Cleared before registering so that only a detection during this call counts.
		triggered = false;
		final ActivityReceiver receiver = ActivityReceiver.getInstance(getContext());
		TriggerActivityCallback callback = new TriggerActivityCallback() {
			private String ruleId;
			
			@Override
			public void setRuleId(String id) {
				this.ruleId = id;
			}
			
			@Override
			public void onTrigger() {
				synchronized(lock){
					triggered = true;
					// notify wakes the thread waiting on this checker's lock; if none is waiting
					// yet, the flag alone carries the result.
					lock.notify();
				}
			}
			
			@Override
			public String getRuleId() {
				return ruleId;
			}
			
			@Override
			public void resetCounter() {
				
			}
		};
		callback.setRuleId(ruleId);
		// Registers under activity type STILL and waits up to 6000 ms for a detection. Removal always
		// follows; a timeout leaves the result false.
		receiver.addIntentCallback(DetectedActivity.STILL, callback);
		synchronized(lock){
			try {
				lock.wait(6000L);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		receiver.removeCallbackIntent(DetectedActivity.STILL, ruleId);
		return triggered;
	}
	
}
