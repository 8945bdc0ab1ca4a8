/*
 * Hidden, deprecated action that sets the in-call voice stream volume from a PERCENT parameter
 * named VOLUME. The percentage is scaled to that stream's maximum step and the system volume UI is
 * shown. It returns an empty variable map.
 */
package com.solbenia.sdk.module.telephony;

import android.content.Context;
import android.media.AudioManager;

import com.solbenia.sdk.engine.Performer;
import com.solbenia.sdk.DrawableResourceIds;
import com.solbenia.sdk.ResourceIds;

import java.util.HashMap;
import java.util.Map;

class PE_VoiceVolume extends Performer {

	@Override
	protected void declareParameters() {
		declareParameter("VOLUME", "CORE", "PERCENT", true);
	}

	@Override
	protected void declareVariables() {
		
	}

	@Override
	protected void declareUISettings() {
		ui_setVisible(false);
		ui_setDeprecated(true);
		ui_setTitleResource(ResourceIds.mod_telephony_com_p_voice_volume);
		ui_setIconResource_Normal(DrawableResourceIds.mod_telephony_com_p_voice_volume_normal);
		ui_setParameterTitleResource("VOLUME",ResourceIds.mod_telephony_com_p_voice_volume_par_volume_title);
	}

	@Override
	protected Map<String, Object> invoke(String ruleId, 
			Map<String, Object> config){
		
		final Integer newVolume = (Integer)config.get("VOLUME");
		final AudioManager am = (AudioManager)getContext().getSystemService(Context.AUDIO_SERVICE);
		final float maxVolume = am.getStreamMaxVolume(AudioManager.STREAM_VOICE_CALL);
		
		// The percentage is turned into a step by truncation. With a maximum of 5, 50 gives 2.5
		// and so 2, and 100 gives 5.
		am.setStreamVolume(AudioManager.STREAM_VOICE_CALL, (int)(newVolume.floatValue() * 0.01f * maxVolume), AudioManager.FLAG_SHOW_UI); 
		
		final Map<String, Object> variables = new HashMap<String, Object>();

		return variables;
	}

}
