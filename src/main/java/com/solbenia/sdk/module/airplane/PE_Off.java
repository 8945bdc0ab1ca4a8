/*
 * Action that turns airplane mode off by delegating to the module's setAirplaneMode helper; it
 * takes no parameters and exposes no output variables.
 */
package com.solbenia.sdk.module.airplane;

import android.os.Build;

import com.solbenia.sdk.DrawableResourceIds;
import com.solbenia.sdk.ResourceIds;
import com.solbenia.sdk.engine.Performer;

import java.util.HashMap;
import java.util.Map;

class PE_Off extends Performer {

    @Override
	protected void declareParameters() {
		//None
	}

    @Override
    protected void declareVariables() {
        // None
    }
	
	@Override
	protected void declareUISettings() {
        ui_setVisible(true);
		ui_setTitleResource(ResourceIds.mod_airplane_com_p_off);
		ui_setIconResource_Normal(DrawableResourceIds.mod__com__off_normal);
        // From API 17 on, the module no longer registers this performer, so the UI flags it as
        // deprecated there.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            ui_setDeprecated(true);
        }
	}

	@Override
	protected Map<String,Object> invoke(String performerId, Map<String,Object> parameters) {
		// Does nothing if airplane mode is already off; otherwise the helper writes the setting
		// and sends the change broadcast.
		_AIRPLANE.setAirplaneMode(getContext(), false);

		// Returned value
		Map<String,Object> ret = new HashMap<String, Object>();
		// Always empty, matching the lack of declared variables.
		return ret;
	}
	
}
