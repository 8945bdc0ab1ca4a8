/*
 * Condition that holds when AudioManager reports a wired headset connected at the moment the rule
 * is checked. It declares no parameters and ignores the instance id and parameter map.
 */
package com.solbenia.sdk.module.headphone;

import android.content.Context;
import android.media.AudioManager;

import com.solbenia.sdk.ResourceIds;
import com.solbenia.sdk.DrawableResourceIds;
import com.solbenia.sdk.engine.ConditionChecker;

import java.util.Map;

class CC_Headphone_Plugged extends ConditionChecker {

	@Override
	protected void declareUISettings() {
		ui_setVisible(true);
		ui_setTitleResource(ResourceIds.mod_headset_com_p_headset_p);
		ui_setIconResource_Normal(DrawableResourceIds.mod__com__connect_normal);
	}
	
	@Override
	protected void declareParameters() {
	}

	@Override
	protected boolean invoke(String instanceId, Map<String, Object> parameters) {
		AudioManager audioManager = (AudioManager)getContext().getSystemService(Context.AUDIO_SERVICE);
		return audioManager.isWiredHeadsetOn();
	}

}
