/*
 * Rule-engine performer that changes screen brightness. It declares a single VALUE parameter of
 * type BRIGHTNESS-SETTINGS. On invoke it passes the chosen mode and level to
 * BrightnessSettingsActivity as intent extras and returns an empty result map.
 */
package com.solbenia.sdk.module.screen;

import android.content.Intent;
import android.os.Bundle;

import com.solbenia.sdk.DrawableResourceIds;
import com.solbenia.sdk.ResourceIds;
import com.solbenia.sdk.engine.Performer;

import java.util.HashMap;
import java.util.Map;

class PE_Brightness extends Performer {
	/**
	 * These fields are static, so each invoke overwrites the previous mode and level for the whole
	 * process. brlevel is -1 until the first run.
	 */
	public static int brmode;
	public static int brlevel = -1;

	@Override
	protected void declareParameters() {
		declareParameter("VALUE", "SCREEN", "BRIGHTNESS-SETTINGS", true);
	}

	@Override
	protected void declareVariables() {
	}

	@Override
	protected void declareUISettings() {
		ui_setVisible(true);
		ui_setTitleResource(ResourceIds.mod_screen_com_p_brightness);
		ui_setIconResource_Normal(DrawableResourceIds.mod_screen_com_p_brightness_normal);
		ui_setParameterTitleResource("VALUE", ResourceIds.mod_screen_com_p_brightness_var_brightness_title);
	}

	@Override
	protected Map<String, Object> invoke(String ruleId, Map<String, Object> parameters) {
		// VALUE must hold a BrightnessSettings; the cast fails for any other type.
		BrightnessSettings par = (BrightnessSettings) parameters.get("VALUE");

		brmode = par.getType();

		brlevel = par.getLevel();

		Bundle bundle = new Bundle();

		bundle.putInt("brmode", brmode);
		bundle.putInt("brlevel", brlevel);

		Intent myIntent = new Intent();
		myIntent.setClass(getContext(), BrightnessSettingsActivity.class);
		myIntent.putExtras(bundle);
		// Android requires NEW_TASK when starting an activity from a context that is not itself an
		// activity.
		myIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		getContext().startActivity(myIntent);

		return new HashMap<String, Object>();
	}

}
