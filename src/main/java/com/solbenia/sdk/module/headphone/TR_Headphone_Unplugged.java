/*
 * Fires its rule instance when the ACTION_HEADSET_PLUG broadcast reports the headset removed,
 * meaning its "state" extra is 0. It listens to the same broadcast as the plugged trigger and
 * reacts to the opposite state, passing an empty variable map.
 */
package com.solbenia.sdk.module.headphone;

import android.content.Intent;
import android.content.IntentFilter;

import com.solbenia.sdk.ResourceIds;
import com.solbenia.sdk.DrawableResourceIds;
import com.solbenia.sdk.engine.BroadcastTrigger;

import java.util.HashMap;
import java.util.Map;

class TR_Headphone_Unplugged extends BroadcastTrigger {

	@Override
	protected void declareUISettings() {
		ui_setVisible(true);
		ui_setTitleResource(ResourceIds.mod_headset_com_p_headset_u);
		ui_setIconResource_Normal(DrawableResourceIds.mod__com__disconnect_normal);
	}
	
	@Override
	protected void declareParameters() {
	}

	@Override
	protected void declareVariables() {
	}

	@Override
	protected IntentFilter getIntentFilter(String instanceId, Map<String, Object> parameters) {

		return new IntentFilter(Intent.ACTION_HEADSET_PLUG);
	}

	@Override
	protected void received(String instanceId, Map<String, Object> parameters, Intent intent) {
		
		// The hasExtra check matters here: getIntExtra falls back to 0 when the extra is absent,
		// which without this test would fire the unplugged trigger for such broadcasts.
		if (intent.hasExtra("state")) {
			int headSetState = intent.getIntExtra("state", 0);
			if (headSetState == 0) {
				trigger(instanceId,new HashMap<String, Object>());
			}else{
				return;
			}
		}else{
			return;
		}
	}

}
