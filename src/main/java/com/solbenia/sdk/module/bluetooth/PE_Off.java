/*
 * Action that switches the default Bluetooth adapter off. It declares no parameters and no
 * variables.
 */
package com.solbenia.sdk.module.bluetooth;

import android.bluetooth.BluetoothAdapter;

import com.solbenia.sdk.DrawableResourceIds;
import com.solbenia.sdk.ResourceIds;
import com.solbenia.sdk.engine.Performer;

import java.util.HashMap;
import java.util.Map;

class PE_Off extends Performer {

	@Override
	protected void declareParameters() {}

	@Override
	protected void declareVariables() {}

	@Override
	protected void declareUISettings() {
		ui_setVisible(true);
		ui_setTitleResource(ResourceIds.mod_bluetooth_com_p_off);
		ui_setIconResource_Normal(DrawableResourceIds.mod__com__off_normal);
	}

	@Override
	protected Map<String, Object> invoke(String ruleid, Map<String, Object> parameters) {
		// The result map stays empty because this action declares no variables to hand back to the
		// rule.
		Map<String, Object> result = new HashMap<String, Object>();
		BluetoothAdapter.getDefaultAdapter().disable();
		return result;
	}

}
