/*
 * Action that switches the default Bluetooth adapter on. When the DISCOVERABLE parameter is true,
 * it also starts the system request that asks the user to make the device discoverable.
 */
package com.solbenia.sdk.module.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.content.Intent;

import com.solbenia.sdk.DrawableResourceIds;
import com.solbenia.sdk.ResourceIds;
import com.solbenia.sdk.engine.Performer;

import java.util.HashMap;
import java.util.Map;

class PE_On extends Performer {
	
	@Override
	protected void declareParameters() {
		declareParameter("DISCOVERABLE", "CORE", "BOOLEAN", true);
	}
	
	@Override
	protected void declareVariables() {}

	@Override
	protected void declareUISettings() {
		ui_setVisible(true);
		ui_setTitleResource(ResourceIds.mod_bluetooth_com_p_on);
		ui_setIconResource_Normal(DrawableResourceIds.mod__com__on_normal);
		ui_setParameterTitleResource("DISCOVERABLE", ResourceIds.mod_bluetooth_com_p_on_par_discoverable_title);
	}

	@Override
	protected Map<String, Object> invoke(String ruleid, Map<String, Object> parameters) {
		Map<String, Object> result = new HashMap<String, Object>();
		
		BluetoothAdapter.getDefaultAdapter().enable();
		
		Boolean discoverable = (Boolean) parameters.get("DISCOVERABLE");
		// A missing or null DISCOVERABLE value counts as false, so no discoverability request is
		// made.
		if (Boolean.TRUE.equals(discoverable)) {
			Intent intent = new Intent(BluetoothAdapter.ACTION_REQUEST_DISCOVERABLE);
			// Asks for a discoverable period of 300 seconds. The new-task flag is needed because
			// the context starting the activity is not necessarily an Activity.
			intent.putExtra(BluetoothAdapter.EXTRA_DISCOVERABLE_DURATION, 300);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			getContext().startActivity(intent);
		}
		
		return result;
	}

}
