package com.solbenia.sdk.module.mobile_data;

import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.solbenia.sdk.DrawableResourceIds;
import com.solbenia.sdk.ResourceIds;
import com.solbenia.sdk.engine.BroadcastTrigger;

import java.util.HashMap;
import java.util.Map;

class TR_On extends BroadcastTrigger {


	@Override
	protected void declareUISettings() {
		ui_setVisible(true);
		ui_setTitleResource(ResourceIds.mod_mobiledata_com_c_on);
		ui_setIconResource_Normal(DrawableResourceIds.mod__com__on_normal);
	}

    @Override
    protected IntentFilter getIntentFilter(String ruleId, Map<String, Object> params) {
        // you must return the IntentFilter of the BroadcastReceiver being registered
        // every time that a new intent is received that satisfy the intent filter
        // towards an event, the received method will be called
        return new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
    }

    /**
     * Runs on every connectivity change. The notification is offered before the state check, so it
     * can appear even when the trigger does not fire; the trigger fires only when mobile data is
     * on and Wi-Fi is off.
     */
    @Override
    protected void received(String ruleId, Map<String, Object> params, Intent intent) {
    	_MOBILE_DATA.showNotification(getContext(), ruleId);
    	if (!Utils.wifiDataIsEnabled(getContext()) &&
    		 Utils.mobileDataIsEnabled(getContext()))
    		trigger(ruleId, new HashMap<String, Object>());
    }

	@Override
	protected void declareParameters() {
	}

	@Override
	protected void declareVariables() {
	}

}
