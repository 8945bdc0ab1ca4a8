/*
 * Trigger that fires for devices reported by Bluetooth discovery through the device-found
 * broadcast. It passes each device's name and address to the rule as DEVICE-NAME and
 * DEVICE-ADDRESS. An optional NAME-FILTER limits which devices fire.
 */
package com.solbenia.sdk.module.bluetooth;

import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.content.IntentFilter;

import com.solbenia.sdk.DrawableResourceIds;
import com.solbenia.sdk.ResourceIds;
import com.solbenia.sdk.engine.BroadcastTrigger;
import com.solbenia.sdk.engine.ParameterEditor;
import com.solbenia.sdk.module.bluetooth.editor.Found_Alternative_Editor;
import com.solbenia.sdk.module.core.editor.TextFilter;

import java.util.HashMap;
import java.util.Map;

class TR_Found extends BroadcastTrigger {

	@Override
	protected void declareParameters() {
		declareParameter("NAME-FILTER", "CORE", "TEXT-FILTER", false);
	}

	@Override
	protected void declareVariables() {
		declareVariable("DEVICE-NAME", "CORE", "STRING");
		declareVariable("DEVICE-ADDRESS", "CORE", "STRING");
	}

	@Override
	protected void declareUISettings() {
		ui_setVisible(true);
		ui_setTitleResource(ResourceIds.mod_bluetooth_com_c_found);
		ui_setIconResource_Normal(DrawableResourceIds.mod_bluetooth_com_c_found_normal);
		ui_setParameterTitleResource("NAME-FILTER", ResourceIds.mod_bluetooth_com_c_found_par_name_filter_title);
		ui_setParameterLabelIfNullResource("NAME-FILTER", ResourceIds.mod_bluetooth_com_c_found_par_name_filter_ifnull);
		ui_setVariableTitleResource("DEVICE-NAME", ResourceIds.mod_bluetooth_com_c_found_var_device_name_title);
		ui_setVariableTitleResource("DEVICE-ADDRESS", ResourceIds.mod_bluetooth_com_c_found_var_device_address_title);
	}
	
	@Override
	public ParameterEditor ui_createEditorForParameter(String parametername) {
		return new Found_Alternative_Editor();
	}
	
	@Override
	protected IntentFilter getIntentFilter(String ruleid, Map<String, Object> parameters) {
		return new IntentFilter(BluetoothDevice.ACTION_FOUND);
	}

	@Override
	protected void received(String ruleid, Map<String, Object> parameters, Intent intent) {
		
		BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
		
		TextFilter tf = (TextFilter) parameters.get("NAME-FILTER");
		// With a filter, a device without a name is skipped, because the filter needs a string.
		// Without a filter, every found device fires and DEVICE-NAME may be null.
		if (tf != null) {
			String name = device.getName();
			if (name != null && tf.filter(name)) {
				// A fresh map per trigger holds the two declared variables. For example, a device
				// named Headset yields DEVICE-NAME Headset plus its address.
				Map<String, Object> vars = new HashMap<String, Object>();
				vars.put("DEVICE-NAME", name);
				vars.put("DEVICE-ADDRESS", device.getAddress());
				trigger(ruleid, vars);
			}
		} else {
			Map<String, Object> vars = new HashMap<String, Object>();
			vars.put("DEVICE-NAME", device.getName());
			vars.put("DEVICE-ADDRESS", device.getAddress());
			trigger(ruleid, vars);
		}
		
	}

}
