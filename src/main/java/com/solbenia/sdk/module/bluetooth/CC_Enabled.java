/*
 * Condition that holds while the default Bluetooth adapter is enabled. It has no parameters and
 * reads the adapter state afresh on every check of the rule.
 */
package com.solbenia.sdk.module.bluetooth;

import android.bluetooth.BluetoothAdapter;

import com.solbenia.sdk.DrawableResourceIds;
import com.solbenia.sdk.ResourceIds;
import com.solbenia.sdk.engine.ConditionChecker;

import java.util.Map;

class CC_Enabled extends ConditionChecker {

	@Override
	protected void declareParameters() {}

	@Override
	protected void declareUISettings() {
		ui_setVisible(true);
		ui_setTitleResource(ResourceIds.mod_bluetooth_com_c_on);
		ui_setIconResource_Normal(DrawableResourceIds.mod__com__on_normal);
	}

	@Override
	protected boolean invoke(String ruleid, Map<String, Object> parameters) {
		if (BluetoothAdapter.getDefaultAdapter().isEnabled()) {
			return true;
		} else {
			return false;
		}
	}

}
