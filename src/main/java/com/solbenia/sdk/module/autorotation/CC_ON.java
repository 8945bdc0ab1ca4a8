/*
 * Checks that the system auto-rotate setting is on: invoke reads
 * Settings.System.ACCELEROMETER_ROTATION and answers true only when it holds exactly 1; the
 * checker takes no parameters.
 */
package com.solbenia.sdk.module.autorotation;

import android.provider.Settings;

import com.solbenia.sdk.DrawableResourceIds;
import com.solbenia.sdk.ResourceIds;
import com.solbenia.sdk.engine.ConditionChecker;

import java.util.Map;

class CC_ON extends ConditionChecker {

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
	protected boolean invoke(String id, Map<String, Object> args) {
		try {
			// The value is compared with exactly 1, not with nonzero, so a stored 0 or any other
			// value gives false.
			return (Settings.System.getInt(getContext()
					.getContentResolver(),
					Settings.System.ACCELEROMETER_ROTATION) == 1);
		} catch (Settings.SettingNotFoundException e) {
			// A missing setting also gives false rather than an exception.
			e.printStackTrace();
			return false;
		}
	}

}
