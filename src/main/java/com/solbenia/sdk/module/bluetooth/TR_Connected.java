/*
 * Trigger that fires when a Bluetooth link to a device is established, as reported by the
 * ACL-connected broadcast. If NAME-FILTER is set, only a device whose name is known and passes the
 * filter fires the rule. The trigger supplies no variables, so it passes an empty map.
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

class TR_Connected extends BroadcastTrigger {

	@Override
	protected void declareParameters() {
		declareParameter("NAME-FILTER", "CORE", "TEXT-FILTER", false);
	}

	@Override
	protected void declareVariables() {}

	@Override
	protected void declareUISettings() {
		ui_setVisible(true);
		
		ui_setTitleResource(ResourceIds.mod_bluetooth_com_c_connected);
		ui_setParameterTitleResource("NAME-FILTER", ResourceIds.mod_bluetooth_com_c_found_par_name_filter_title);
		ui_setParameterLabelIfNullResource("NAME-FILTER", ResourceIds.mod_bluetooth_com_c_found_par_name_filter_ifnull);
		ui_setIconResource_Normal(DrawableResourceIds.mod__com__connect_normal);
	}
	
	@Override
	public ParameterEditor ui_createEditorForParameter(String parametername) {
		return new Found_Alternative_Editor();
	}
	
	@Override
	protected IntentFilter getIntentFilter(String ruleid, Map<String, Object> parameters) {
		return new IntentFilter(BluetoothDevice.ACTION_ACL_CONNECTED);
	}
	
	@Override
	protected void received(String ruleid, Map<String, Object> parameters, Intent intent) {
		TextFilter tf = (TextFilter) parameters.get("NAME-FILTER");
		BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
		// Without a filter every connection fires. With one, a device reporting a null name never
		// fires, and any other name must pass the filter.
		if (tf != null) {
			String name = device.getName();
			if (name != null && tf.filter(name)) {
				trigger(ruleid, new HashMap<String, Object>());
			}
		} else {
			trigger(ruleid, new HashMap<String, Object>());
		}		
	}

}
