/*
 * Condition that holds while the GPS location provider is switched off, read from the system
 * LocationManager on each check. It declares no parameters and registers no listeners, so nothing
 * is kept between checks.
 */
package com.solbenia.sdk.module.gps;

import android.content.Context;
import android.location.LocationManager;

import com.solbenia.sdk.DrawableResourceIds;
import com.solbenia.sdk.ResourceIds;
import com.solbenia.sdk.engine.ConditionChecker;

import java.util.Map;

class CC_Disabled extends ConditionChecker {
	
	@Override
	protected void declareParameters() {
		
		
	}
	
	@Override
	protected void declareUISettings() {
		ui_setVisible(true);
		ui_setTitleResource(ResourceIds.mod_gps_com_c_off);
		ui_setIconResource_Normal(DrawableResourceIds.mod__com__off_normal);
	}
	
	@Override
	protected boolean invoke(String ruleId, Map<String, Object> pars) {		
		LocationManager manager = (LocationManager) getContext().getSystemService(Context.LOCATION_SERVICE);    	
		return (!manager.isProviderEnabled(LocationManager.GPS_PROVIDER));
	}
	
}
