/*
 * Checks that the system auto-rotate setting is off: invoke reads
 * Settings.System.ACCELEROMETER_ROTATION and answers true only when it holds 0; the checker takes
 * no parameters.
 */
package com.solbenia.sdk.module.autorotation;

import android.provider.Settings;

import com.solbenia.sdk.DrawableResourceIds;
import com.solbenia.sdk.ResourceIds;
import com.solbenia.sdk.engine.ConditionChecker;

import java.util.Map;

class CC_OFF extends ConditionChecker {

	@Override
	protected void declareParameters() {
	}

	@Override
	protected void declareUISettings() {
		ui_setVisible(true);
		ui_setTitleResource(ResourceIds.mod_autorotation_p_off_title);
		ui_setIconResource_Normal(DrawableResourceIds.mod__com__off_normal);
	}

	@Override
	protected boolean invoke(String id, Map<String, Object> args) {
		try {
			// Any nonzero stored value, such as 1, makes the check answer false.
			return (Settings.System.getInt(getContext()
					.getContentResolver(),
					Settings.System.ACCELEROMETER_ROTATION) == 0);
		} catch (Settings.SettingNotFoundException e) {
			// If the setting does not exist, the check answers false instead of throwing.
			e.printStackTrace();
			return false;
		}
	}

}
