/*
 * Condition that holds when the default Bluetooth adapter is switched off. It takes no parameters
 * and negates the adapter's enabled state each time it is evaluated.
 */
package com.solbenia.sdk.module.bluetooth;

import android.bluetooth.BluetoothAdapter;

import com.solbenia.sdk.DrawableResourceIds;
import com.solbenia.sdk.ResourceIds;
import com.solbenia.sdk.engine.ConditionChecker;

import java.util.Map;

class CC_Disabled extends ConditionChecker {

	@Override
	protected void declareParameters() {}

	@Override
	protected void declareUISettings() {
		ui_setVisible(true);
		ui_setTitleResource(ResourceIds.mod_bluetooth_com_c_off);
		ui_setIconResource_Normal(DrawableResourceIds.mod__com__off_normal);
	}

	@Override
	protected boolean invoke(String ruleid, Map<String, Object> parameters) {
		return !(BluetoothAdapter.getDefaultAdapter().isEnabled());
	}

}
