/*
 * Condition that holds while the GPS location provider is switched on. It reads LocationManager on
 * each evaluation, declares no parameters and keeps no state, so each result reflects the provider
 * setting at that moment.
 */
package com.solbenia.sdk.module.gps;

import android.content.Context;
import android.location.LocationManager;

import com.solbenia.sdk.DrawableResourceIds;
import com.solbenia.sdk.ResourceIds;
import com.solbenia.sdk.engine.ConditionChecker;

import java.util.Map;

class CC_Enabled extends ConditionChecker {
	
	@Override
	protected void declareParameters() {
	
		
	}
	
	@Override
	protected void declareUISettings() {
		ui_setVisible(true);
		ui_setTitleResource(ResourceIds.mod_gps_com_c_on);
		ui_setIconResource_Normal(DrawableResourceIds.mod__com__on_normal);
	}
	
	@Override
	protected boolean invoke(String ruleId, Map<String, Object> pars) {
		LocationManager manager = (LocationManager) getContext().getSystemService(Context.LOCATION_SERVICE);    	
    	return (manager.isProviderEnabled(LocationManager.GPS_PROVIDER));
	}
	
}
