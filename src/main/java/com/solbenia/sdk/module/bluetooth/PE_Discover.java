package com.solbenia.sdk.module.bluetooth;

import android.bluetooth.BluetoothAdapter;

import com.solbenia.sdk.DrawableResourceIds;
import com.solbenia.sdk.ResourceIds;
import com.solbenia.sdk.engine.Performer;

import java.util.HashMap;
import java.util.Map;

/**
 * Starts a discovery of nearby devices on the default adapter. Each device found is then announced
 * by the system broadcast the FOUND trigger listens to.
 */
class PE_Discover extends Performer {

	@Override
	protected void declareParameters() {}

	@Override
	protected void declareVariables() {}

	@Override
	protected void declareUISettings() {
		ui_setVisible(true);
		ui_setTitleResource(ResourceIds.mod_bluetooth_com_p_discover);
		ui_setIconResource_Normal(DrawableResourceIds.mod_bluetooth_com_p_discover_normal);
	}

	@Override
	protected Map<String, Object> invoke(String ruleid, Map<String, Object> parameters) {
		Map<String, Object> result = new HashMap<String, Object>();
		BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
		// A discovery already running is restarted so that the scan begins again.
		if (adapter.isDiscovering()) {
			adapter.cancelDiscovery();
		}
		adapter.startDiscovery();
		return result;
	}

}
