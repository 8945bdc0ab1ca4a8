package com.solbenia.sdk.module.pebble;

import android.content.Intent;

import com.solbenia.commons.SolbeniaLog;
import com.solbenia.sdk.engine.Performer;
import com.solbenia.sdk.DrawableResourceIds;
import com.solbenia.sdk.ResourceIds;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Performer that shows a notification with TITLE and BODY on the watch, by handing it to the
 * Pebble app in a broadcast.
 */
class PE_SendNotification extends Performer {

	static final String ACTION_SEND_NOTIFICATION = "com.getpebble.action.SEND_NOTIFICATION";

	@Override
	protected void declareParameters() {
		declareParameter("TITLE", "CORE", "STRING", true);
		declareParameter("BODY", "CORE", "STRING", true);
	}

	@Override
	protected void declareVariables() {
	}

	@Override
	protected void declareUISettings() {
		ui_setVisible(true);
		ui_setTitleResource(ResourceIds.mod_pebble_com_p_send);
		ui_setIconResource_Normal(DrawableResourceIds.mod_pebble_icon_normal);
		ui_setParameterTitleResource("TITLE", ResourceIds.mod_pebble_com_p_send_par_title_title);
		ui_setParameterTitleResource("BODY", ResourceIds.mod_pebble_com_p_send_par_body_title);
	}

	@Override
	protected Map<String, Object> invoke(String ruleId, Map<String, Object> parameters) {
		try {
			JSONObject notification = new JSONObject();
			notification.put("title", (String) parameters.get("TITLE"));
			notification.put("body", (String) parameters.get("BODY"));
			Intent intent = new Intent(ACTION_SEND_NOTIFICATION);
			intent.putExtra("messageType", "PEBBLE_ALERT");
			intent.putExtra("sender", getContext().getApplicationInfo().loadLabel(getContext().getPackageManager()).toString());
			intent.putExtra("notificationData", new JSONArray().put(notification).toString());
			getContext().sendBroadcast(intent);
		} catch (JSONException e) {
			SolbeniaLog.error("Pebble", e.getMessage(), e);
		}
		return new HashMap<String, Object>();
	}
}
