/*
 * Checks the current battery percentage against a user-set PercentFilter. invoke reads the sticky
 * ACTION_BATTERY_CHANGED intent, converts its level and scale into a rounded percentage, and
 * passes that value to the filter stored under FILTER. The FILTER parameter is declared with the
 * PERCENT-FILTER type from the CORE module.
 */
package com.solbenia.sdk.module.battery;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

import com.solbenia.sdk.DrawableResourceIds;
import com.solbenia.sdk.ResourceIds;
import com.solbenia.sdk.engine.ConditionChecker;
import com.solbenia.sdk.module.core.editor.PercentFilter;

import java.util.Map;

class CC_Level extends ConditionChecker {

	private static final String	PAR_FILTER	= "FILTER";

	@Override
	protected void declareParameters() {
		declareParameter(PAR_FILTER, "CORE", "PERCENT-FILTER", true);
	}

	@Override
	protected void declareUISettings() {
		ui_setVisible(true);
		ui_setTitleResource(ResourceIds.mod_battery_com_c_level);
		ui_setIconResource_Normal(DrawableResourceIds.mod_battery_com_c_level_normal);
		ui_setParameterTitleResource(PAR_FILTER, ResourceIds.mod_battery_com_c_level_par_level_title);
	}

	@Override
	protected boolean invoke(String id, Map<String, Object> args) {
		// Registering a null receiver only returns the last sticky battery intent, so no receiver
		// stays registered.
		Intent batteryStatus = getContext().registerReceiver(null, 
				new IntentFilter(Intent.ACTION_BATTERY_CHANGED));

		int level = batteryStatus.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
		int scale = batteryStatus.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
		// The value is scaled in floating point before rounding to avoid integer truncation: level
		// 37 of scale 50 gives 74, and level 1 of scale 3 gives 33.33, which rounds to 33. If the
		// extras are missing, their defaults of 0 and 100 give 0.
		int percentBattery = Math.round(level * 100.0F / scale);
		
		PercentFilter filter = (PercentFilter) args.get(PAR_FILTER);
		return filter.filter(new Integer(percentBattery));
	}

}
