/*
 * Performer base that sends a status change for a SmartThings device. invoke reads the stored
 * token, builds a JSON payload from the device id and the subclass's getStatus value, and posts it
 * through the REST client. The callback only logs the outcome. invoke returns an empty map
 * straight away, with no variables and no report of success or failure.
 */
package com.solbenia.sdk.module.st;

import com.solbenia.commons.SolbeniaLog;
import com.solbenia.rest.HttpClientInitializationException;
import com.solbenia.rest.JsonPostCallback;
import com.solbenia.sdk.engine.Performer;
import com.solbenia.sdk.module.st.model.SmartThingsDevice;
import com.solbenia.sdk.module.st.rest.SmartThingsRESTClient;
import com.solbenia.sdk.module.st.rest.SmartThingsStorage;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

abstract class PE_Status extends Performer {
	public final static String PARAM_DEVICE = "ST-DEVICE";

	@Override
	protected void declareParameters() {
		declareParameter(PARAM_DEVICE, "SMARTTHINGS", "ST-DEVICE", true);
		
	}
	
	@Override
	protected void declareVariables() {
		
	}
	
	/**
	 * The status placed in the payload, such as "on", "lock" or "open".
	 */
	protected abstract String getStatus();

	@Override
	protected Map<String, Object> invoke(String ruleId, Map<String, Object> params) {
		SmartThingsDevice device = (SmartThingsDevice)params.get(PARAM_DEVICE);
		// The steps run in order: the token, then the payload, then the post, so a failure at any
		// step stops the later ones.
		try {
			// get the authorization token
			String token = SmartThingsStorage.getInstance().getToken(getContext());
			// generate the payload json based on device details
			String payload = buildPayloadJson(device);
			// finally send the device status
			SmartThingsRESTClient.getInstance().postSwitchStatus(getContext(), payload, token, false, new JsonPostCallback() {

				@Override
				public void onSuccess(JSONObject response) {
					SolbeniaLog.info(SmartThingsParams.LOG_TAG, "status successfully updated");
				}

				@Override
				public void onFailure(String message, Exception e) {
					SolbeniaLog.error(SmartThingsParams.LOG_TAG, message, e);
				}
			});
		} catch (JSONException e) {
			// A payload build error or a client setup failure is logged, and nothing is posted.
			SolbeniaLog.error(SmartThingsParams.LOG_TAG, e.getMessage(), e);
		}catch (HttpClientInitializationException e) {
			SolbeniaLog.error(SmartThingsParams.LOG_TAG, e.getMessage(), e);
		}
		
		return new HashMap<String, Object>();
	}

	/**
	 * A device with id "abc" and subclass status "on" gives the payload with "device_id" "abc" and
	 * "status" "on".
	 */
	private String buildPayloadJson(SmartThingsDevice device) throws JSONException {
		JSONObject obj = new JSONObject();
		obj.put("device_id", device.getId());
		obj.put("status", getStatus());

		return obj.toString();
	}

}
