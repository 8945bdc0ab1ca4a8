/*
 * Condition that holds when AudioManager reports no wired headset at check time. It is the
 * negation of the plugged check, so for any one reading exactly one of the two holds. It takes no
 * parameters.
 */
package com.solbenia.sdk.module.headphone;

import android.content.Context;
import android.media.AudioManager;

import com.solbenia.sdk.ResourceIds;
import com.solbenia.sdk.DrawableResourceIds;
import com.solbenia.sdk.engine.ConditionChecker;

import java.util.Map;

class CC_Headphone_Unplugged extends ConditionChecker {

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
	protected boolean invoke(String instanceId, Map<String, Object> parameters) {
		
		AudioManager audioManager = (AudioManager)getContext().getSystemService(Context.AUDIO_SERVICE);
		return !audioManager.isWiredHeadsetOn();
	}

}
