/*
 * Trigger that fires, with an empty variable map, on each ringer-mode-changed broadcast reporting
 * silent or vibrate mode. That includes a move between vibrate and silent. TR_Off handles the
 * remaining normal case.
 */
package com.solbenia.sdk.module.silent;

import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;

import com.solbenia.sdk.DrawableResourceIds;
import com.solbenia.sdk.ResourceIds;
import com.solbenia.sdk.engine.BroadcastTrigger;

import java.util.HashMap;
import java.util.Map;

class TR_On extends BroadcastTrigger {

	@Override
	protected void declareParameters() {
	}
	
	
	@Override
	protected void declareVariables()
	{
	}

	@Override
	protected void declareUISettings()
	{
		ui_setVisible(true);
		ui_setTitleResource(ResourceIds.mod_silent_com_c_on);
		ui_setIconResource_Normal(DrawableResourceIds.mod__com__on_normal);
 	}

	@Override
	protected IntentFilter getIntentFilter(String ruleId, Map<String, Object> instanceBindings) {
		return new IntentFilter(AudioManager.RINGER_MODE_CHANGED_ACTION);
	}

	@Override
	protected void received(String ruleId, Map<String, Object> instanceBindings, Intent i) {
		// The default of 0 equals RINGER_MODE_SILENT, so an intent without the extra fires this
		// trigger.
		int mode = i.getIntExtra(AudioManager.EXTRA_RINGER_MODE, 0);
		if (mode == AudioManager.RINGER_MODE_VIBRATE || mode == AudioManager.RINGER_MODE_SILENT)
			trigger(ruleId, new HashMap<String, Object>());
		
	}


}
