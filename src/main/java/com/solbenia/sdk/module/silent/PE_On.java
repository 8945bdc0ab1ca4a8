/*
 * Action that turns the ringer off, choosing vibrate or full silence from its boolean VIBRATE
 * parameter. declareParameters registers that parameter and declareUISettings gives it a title.
 * Its value arrives in instanceBindings when invoke runs, and the method returns an empty map
 * because no variables are declared.
 */
package com.solbenia.sdk.module.silent;

import android.content.Context;
import android.media.AudioManager;

import com.solbenia.sdk.DrawableResourceIds;
import com.solbenia.sdk.ResourceIds;
import com.solbenia.sdk.engine.Performer;

import java.util.HashMap;
import java.util.Map;

class PE_On extends Performer {

	@Override
	protected Map<String, Object> invoke(String instanceId, Map<String, Object> instanceBindings) {
		
		// The cast unboxes the binding, so a missing or null VIBRATE entry throws
		// NullPointerException and a non-Boolean value throws ClassCastException.
		boolean vibrate = (Boolean) instanceBindings.get("VIBRATE");
		
		AudioManager audioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
		// true selects vibrate mode; false selects silent mode.
		if (vibrate)
			audioManager.setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
		else
			audioManager.setRingerMode(AudioManager.RINGER_MODE_SILENT);		
		return new HashMap<String, Object>();
	}

	@Override
	protected void declareParameters() {
		declareParameter("VIBRATE", "CORE", "BOOLEAN", true);
 	}
	
	
	@Override
	protected void declareVariables()
	{
	}

	@Override
	protected void declareUISettings()
	{
		ui_setVisible(true);
		ui_setTitleResource(ResourceIds.mod_silent_com_p_on);
		ui_setIconResource_Normal(DrawableResourceIds.mod__com__on_normal);
		ui_setParameterTitleResource("VIBRATE", ResourceIds.mod_silent_com_p_on_par_vibrate_title);
 	}

}
