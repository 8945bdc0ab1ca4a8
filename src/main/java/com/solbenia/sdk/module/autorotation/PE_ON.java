/*
 * Turns the system auto-rotate setting on: invoke writes 1 to
 * Settings.System.ACCELEROMETER_ROTATION, the exact value CC_ON tests for, and returns an empty
 * result map, since the class declares no variables or parameters.
 */
package com.solbenia.sdk.module.autorotation;

import android.provider.Settings;

import com.solbenia.sdk.DrawableResourceIds;
import com.solbenia.sdk.ResourceIds;
import com.solbenia.sdk.engine.Performer;

import java.util.HashMap;
import java.util.Map;

class PE_ON extends Performer {

	@Override
	protected void declareVariables() {
	}

	@Override
	protected void declareParameters() {
	}

	@Override
	protected void declareUISettings() {
		ui_setVisible(true);
		ui_setTitleResource(ResourceIds.mod_autorotation_p_on_title);
		ui_setIconResource_Normal(DrawableResourceIds.mod__com__on_normal);
	}

	@Override
	protected Map<String, Object> invoke(String id, Map<String, Object> args) {
		// The engine receives the same empty map whatever putInt returns.
		Settings.System.putInt(getContext().getContentResolver(),
				Settings.System.ACCELEROMETER_ROTATION, 1);
		return new HashMap<String, Object>();
	}

}
