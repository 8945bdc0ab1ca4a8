/*
 * Sets the alarm stream volume from a percentage. The class declares one required VOLUME parameter
 * and its UI title and icon. invoke scales that percentage against the stream's maximum, applies
 * it through AudioManager and returns no outputs.
 */
package com.solbenia.sdk.module.audiomanager;

import android.content.Context;
import android.media.AudioManager;

import com.solbenia.sdk.DrawableResourceIds;
import com.solbenia.sdk.ResourceIds;
import com.solbenia.sdk.engine.Performer;

import java.util.HashMap;
import java.util.Map;

class PE_AlarmVolume extends Performer {
	
	// PARAMETERS
	private static final String PARAMETER_VOLUME = "VOLUME";

	@Override
	protected void declareParameters() {
		declareParameter(PARAMETER_VOLUME, "CORE", "PERCENT", true);
	}

	@Override
	protected void declareVariables() {
	}

	@Override
	protected void declareUISettings() {
		ui_setVisible( true );
		ui_setTitleResource( ResourceIds.mod_audiomanager_com_p_alarm );
		ui_setIconResource_Normal( DrawableResourceIds.mod_alarm_com_c_alarm_normal );
		ui_setParameterTitleResource( PARAMETER_VOLUME, ResourceIds.mod_telephony_com_p_ringer_volume_par_volume_title );
	}

	protected Map<String, Object> invoke(String id, Map<String, Object> inputs) {

		Integer ratio = (Integer) inputs.get(PARAMETER_VOLUME);

		AudioManager am = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
		final int streamType = AudioManager.STREAM_ALARM;
		float maxVolume = am.getStreamMaxVolume(streamType);
		// Multiplies first, then divides by 100f in float. If the maximum were 7 and the ratio 50,
		// this gives 3.5, which the int cast below truncates to 3. VOLUME must be present, since
		// the Integer is unboxed here.
		float volume = maxVolume * ratio / 100f;
		// FLAG_SHOW_UI asks the system to show its volume panel as the level changes.
		am.setStreamVolume(streamType, (int) volume, AudioManager.FLAG_SHOW_UI);

		return new HashMap<String, Object>();
	}
	
}
