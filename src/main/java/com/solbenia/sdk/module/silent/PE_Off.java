/*
 * Action that sets the ringer back to normal mode through AudioManager, undoing either mode PE_On
 * sets. It takes no parameters, declares no output variables and returns an empty result map.
 */
package com.solbenia.sdk.module.silent;

import android.content.Context;
import android.media.AudioManager;

import com.solbenia.sdk.DrawableResourceIds;
import com.solbenia.sdk.ResourceIds;
import com.solbenia.sdk.engine.Performer;

import java.util.HashMap;
import java.util.Map;

class PE_Off extends Performer {

	@Override
	protected Map<String, Object> invoke(String instanceId, Map<String, Object> instanceBindings) {
		
		AudioManager audioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
		// Normal mode is set unconditionally, whatever mode was active before.
		audioManager.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
		
		// The map is empty, matching the empty declareVariables, so nothing is passed on to later
		// steps.
		return new HashMap<String, Object>();
	}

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
		ui_setTitleResource(ResourceIds.mod_silent_com_p_off);
		ui_setIconResource_Normal(DrawableResourceIds.mod__com__off_normal);
 	}

}
