/*
 * Condition that holds when the ringer is in silent or vibrate mode, read from AudioManager at
 * every check. It declares no parameters and shows the ON title and icon.
 */
package com.solbenia.sdk.module.silent;

import android.content.Context;
import android.media.AudioManager;

import com.solbenia.sdk.DrawableResourceIds;
import com.solbenia.sdk.ResourceIds;
import com.solbenia.sdk.engine.ConditionChecker;

import java.util.Map;

class CC_On extends ConditionChecker {

	@Override
	protected boolean invoke(String instanceId, Map<String, Object> instanceBinding) 
	{
		AudioManager audioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
		// Vibrate counts as on, so this returns true for silent and vibrate and false only for
		// normal.
		if (audioManager.getRingerMode() == AudioManager.RINGER_MODE_SILENT || audioManager.getRingerMode() == AudioManager.RINGER_MODE_VIBRATE)
			return true;
		else
			return false;
	}

	@Override
	protected void declareParameters() {
	}

	@Override
	protected void declareUISettings()
	{
		ui_setVisible(true);
		ui_setTitleResource(ResourceIds.mod_silent_com_c_on);
		ui_setIconResource_Normal(DrawableResourceIds.mod__com__on_normal);
	}

}
