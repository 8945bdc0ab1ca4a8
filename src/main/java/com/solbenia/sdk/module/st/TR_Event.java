/*
 * Base for triggers that fire a rule when a broadcast reports a status for the device chosen in
 * the rule's ST-DEVICE parameter. received reads the provider, device and status extras from the
 * Intent. It calls trigger only when all three are present and match, ignoring case: the provider
 * must be smartthings, the device must be the chosen device's id, and the status must be the text
 * a subclass returns from getStatus. The fired rule gets the device label as its ST-DEVICE
 * variable.
 */
package com.solbenia.sdk.module.st;

import android.content.Intent;

import com.solbenia.sdk.ResourceIds;
import com.solbenia.sdk.engine.NotificationBroadcastTrigger;
import com.solbenia.sdk.module.st.model.SmartThingsDevice;

import java.util.HashMap;
import java.util.Map;

abstract class TR_Event extends NotificationBroadcastTrigger {

	@Override
	protected void declareParameters() {
		declareParameter("ST-DEVICE", "SMARTTHINGS", "ST-DEVICE", true);
	}

	@Override
	protected void declareVariables() {
		declareVariable("ST-DEVICE", "CORE", "STRING");
	}

	@Override
	protected void declareUISettings() {
		ui_setVisible(true);
		ui_setParameterTitleResource("ST-DEVICE", ResourceIds.mod_st_com_par_device_title);
		ui_setVariableTitleResource("ST-DEVICE", ResourceIds.mod_st_com_par_device_title);
	}

	@Override
	protected void received(String ruleId, Map<String, Object> parameters, Intent payload) {
		SmartThingsDevice device = (SmartThingsDevice) parameters.get("ST-DEVICE");
		if (payload != null) {
			String provider = payload.getStringExtra("provider");
			String deviceId = payload.getStringExtra("device");
			String status = payload.getStringExtra("status");
			// validParams runs first, so a missing extra ends the check before any
			// equalsIgnoreCase call; a broadcast lacking a field is ignored rather than throwing.
			if (validParams(provider, deviceId, status) && provider.equalsIgnoreCase("smartthings") && deviceId.equalsIgnoreCase(device.getId()) && status.equalsIgnoreCase(getStatus())) {
				trigger(ruleId, buildParams(device));
			}
		}
	}

	private Map<String, Object> buildParams(SmartThingsDevice device) {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("ST-DEVICE", device.getLabel());
		return params;
	}

	private boolean validParams(String... params) {
		for (String param : params) {
			if (param == null) return false;
		}
		return true;
	}

	protected abstract String getStatus();

}
