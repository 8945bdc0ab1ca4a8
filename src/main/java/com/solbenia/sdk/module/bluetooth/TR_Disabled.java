/*
 * Trigger that fires when Bluetooth reaches the off state. It listens to adapter state-change
 * broadcasts and declares no parameters or variables.
 */
package com.solbenia.sdk.module.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.content.IntentFilter;

import com.solbenia.sdk.DrawableResourceIds;
import com.solbenia.sdk.ResourceIds;
import com.solbenia.sdk.engine.BroadcastTrigger;

import java.util.HashMap;
import java.util.Map;

class TR_Disabled extends BroadcastTrigger {

	@Override
	protected void declareParameters() {}

	@Override
	protected void declareVariables() {}

	@Override
	protected void declareUISettings() {
		ui_setVisible(true);
		ui_setTitleResource(ResourceIds.mod_bluetooth_com_c_off);
		ui_setIconResource_Normal(DrawableResourceIds.mod__com__off_normal);
	}

	@Override
	protected IntentFilter getIntentFilter(String ruleid, Map<String, Object> parameters) {
		return new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED);
	}
	
	@Override
	protected void received(String ruleid, Map<String, Object> parameters, Intent intent) {
		// State changes also include intermediate states such as turning on and turning off, so
		// only STATE_OFF fires. Because STATE_OFF is also the default, a broadcast lacking the
		// state extra fires too.
		if (intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_OFF) == BluetoothAdapter.STATE_OFF) {
			trigger(ruleid, new HashMap<String, Object>());
		}
	}

}
