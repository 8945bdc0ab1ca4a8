/*
 * Broadcast trigger with no parameters or variables that fires when the screen turns off.
 * getIntentFilter subscribes to the screen-off broadcast, and received turns each matching intent
 * into a trigger call with an empty variable map.
 */
package com.solbenia.sdk.module.standby;

import android.content.Intent;
import android.content.IntentFilter;

import com.solbenia.sdk.DrawableResourceIds;
import com.solbenia.sdk.ResourceIds;
import com.solbenia.sdk.engine.BroadcastTrigger;

import java.util.HashMap;
import java.util.Map;

class TR_StandbyOn extends BroadcastTrigger {

	@Override
	protected void declareParameters() {
		// no parameters
	}

	@Override
	protected void declareVariables() {
		// no variables
	}

	@Override
	protected void declareUISettings() {
		ui_setVisible(true);
		ui_setTitleResource(ResourceIds.mod_standby_tr_on);
		ui_setIconResource_Normal(DrawableResourceIds.mod__com__on_normal);
	}

	@Override
	protected IntentFilter getIntentFilter(String triggerId,
			Map<String, Object> parameters) {
		// Android delivers screen-off broadcasts only to receivers registered at runtime, not to
		// ones declared in a manifest.
		return new IntentFilter(Intent.ACTION_SCREEN_OFF);
	}

	@Override
	protected void received(String triggerId, Map<String, Object> parameters,
			Intent intent) {
		// The action is checked again so any other intent is ignored; an intent whose getAction()
		// is null would throw here.
		if(intent.getAction().equals(Intent.ACTION_SCREEN_OFF)) {
			trigger(triggerId, new HashMap<String, Object>());
		}
	}
}
