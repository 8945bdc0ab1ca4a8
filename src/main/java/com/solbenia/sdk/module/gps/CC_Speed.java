/*
 * Condition that compares the latest GPS speed against a user-set number filter. One shared
 * listener registered with _GPS feeds the static fields while at least one rule using this
 * condition is active. Those fields are shared by every instance and guarded by
 * lastKnownSpeedLock. Activation and deactivation must pair up, so the count returns to zero and
 * the cached reading is cleared.
 */
package com.solbenia.sdk.module.gps;

import android.text.format.DateUtils;

import com.solbenia.sdk.DrawableResourceIds;
import com.solbenia.sdk.ResourceIds;
import com.solbenia.sdk.engine.ConditionChecker;
import com.solbenia.sdk.module.core.editor.NumberFilter;

import java.util.Map;

class CC_Speed extends ConditionChecker {
	
	/**
	 * Number of active rules using this condition; the shared listener exists only while it is
	 * above zero.
	 */
	private static int rulesCounter = 0;
	private static Object rulesCounterLock = new Object();
	
	static Object lastKnownSpeedLock = new Object();
	static boolean lastKnownSpeedAvailable = false;
	static float lastKnownSpeed = -1f;
	static long lastKnownSpeedTS = -1;
	private static SpeedListener staticSpeedListener = null;
	
	@Override
	protected void declareParameters() {
		declareParameter("FILTER", "CORE", "NUMBER-FILTER", true);
	}
	
	@Override
	protected void declareUISettings() {
		ui_setVisible(true);
		ui_setTitleResource(ResourceIds.mod_gps_com_c_speed);
		ui_setIconResource_Normal(DrawableResourceIds.mod_gps_com_c_speed_normal);
		ui_setParameterTitleResource("FILTER", ResourceIds.mod_gps_com_c_speed_par_filter_title);
	}
	
	@Override
	protected boolean invoke(String ruleId, Map<String, Object> pars) {		
    	synchronized(lastKnownSpeedLock) {
    		if (lastKnownSpeedAvailable==false)
    			return false;
    		
    		long now = System.currentTimeMillis();
    		// A reading older than one minute counts as unknown, so the condition is
    		// false rather than using a stale speed.
    		if (now-lastKnownSpeedTS>DateUtils.MINUTE_IN_MILLIS)
    			return false;
    	
    		NumberFilter filter = (NumberFilter)pars.get("FILTER");
    		return filter.filter(new Double(lastKnownSpeed));
    	}
	}
	
	@Override
	protected void onRuleActivated(String ruleId) {
		synchronized(rulesCounterLock) {
			// Only the first activation creates and registers the listener; later ones just count.
			// For example, three active rules give rulesCounter 3 and still one listener.
			if (rulesCounter==0) {
				staticSpeedListener = new SpeedListener() {
					
					@Override
					public void onSpeedChanged(float speed) {
						synchronized(lastKnownSpeedLock) {
				    		lastKnownSpeedAvailable = true;
				    		lastKnownSpeedTS = System.currentTimeMillis();
				    		lastKnownSpeed = speed;
				    	}						
					}
				};
				
				_GPS.addSpeedListener(ruleId, staticSpeedListener);
			}
			
			++rulesCounter;
		}
	}
	
	@Override
	protected void onRuleDeactivated(String ruleId) {
		synchronized(rulesCounterLock) {
			--rulesCounter;
			if (rulesCounter==0) {
				_GPS.removeSpeedListener(ruleId, staticSpeedListener);
				
				staticSpeedListener = null;
				 
				// Clearing the cache when the last rule goes away means a later activation sees
				// the condition as false until a fresh reading arrives.
				synchronized(lastKnownSpeedLock){
					lastKnownSpeedAvailable = false;
					lastKnownSpeedTS= -1;
					lastKnownSpeed = -1;
				}
			}
		}
	}
}
