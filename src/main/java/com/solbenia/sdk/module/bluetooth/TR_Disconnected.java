/*
 * Trigger that fires on every ACL-disconnected broadcast, for any remote device, with no
 * parameters and no variables. The receiver does not inspect the intent, so each disconnection
 * fires the rule once.
 */
package com.solbenia.sdk.module.bluetooth;

import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.content.IntentFilter;

import com.solbenia.sdk.DrawableResourceIds;
import com.solbenia.sdk.ResourceIds;
import com.solbenia.sdk.engine.BroadcastTrigger;

import java.util.HashMap;
import java.util.Map;

class TR_Disconnected extends BroadcastTrigger {

	@Override
	protected void declareParameters() {}

	@Override
	protected void declareVariables() {}

	@Override
	protected void declareUISettings() {
		ui_setVisible(true);
		ui_setTitleResource(ResourceIds.mod_bluetooth_com_c_disconnected);
		ui_setIconResource_Normal(DrawableResourceIds.mod__com__disconnect_normal);
	}
	
	@Override
	protected IntentFilter getIntentFilter(String ruleid, Map<String, Object> parameters) {
		return new IntentFilter(BluetoothDevice.ACTION_ACL_DISCONNECTED);
	}
	
	@Override
	protected void received(String ruleid, Map<String, Object> parameters, Intent intent) {
		// An empty map is passed because no variables are declared.
		trigger(ruleid, new HashMap<String, Object>());	
	}

}
