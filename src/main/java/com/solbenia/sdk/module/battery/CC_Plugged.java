package com.solbenia.sdk.module.battery;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

import com.solbenia.sdk.DrawableResourceIds;
import com.solbenia.sdk.ResourceIds;
import com.solbenia.sdk.engine.ConditionChecker;

import java.util.Map;

/**
 * Condition that holds while the device is charging from AC or USB.
 */
class CC_Plugged extends ConditionChecker {

	@Override
	protected void declareParameters() {
	}

	@Override
	protected void declareUISettings() {
		ui_setVisible(true);
		ui_setTitleResource(ResourceIds.mod_battery_com_c_plugged);
		ui_setIconResource_Normal(DrawableResourceIds.mod__com__connect_normal);
	}

	@Override
	protected boolean invoke(String id, Map<String, Object> args) {
		Intent batteryStatus = getContext().registerReceiver(null, 
				new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
		int plugged = batteryStatus.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0);
		return plugged == BatteryManager.BATTERY_PLUGGED_AC || plugged == BatteryManager.BATTERY_PLUGGED_USB;
	}

}
