/*
 * Condition checker with no parameters that holds while the screen is on, asking the system
 * PowerManager each time it is checked.
 */
package com.solbenia.sdk.module.standby;

import android.content.Context;
import android.os.PowerManager;

import com.solbenia.sdk.DrawableResourceIds;
import com.solbenia.sdk.ResourceIds;
import com.solbenia.sdk.engine.ConditionChecker;

import java.util.Map;

class CC_StandbyOff extends ConditionChecker {

	@Override
	protected void declareParameters() {
		// no parameters
	}

	@Override
	protected void declareUISettings() {
		ui_setVisible(true);
		ui_setTitleResource(ResourceIds.mod_standby_tr_off);
		ui_setIconResource_Normal(DrawableResourceIds.mod__com__off_normal);
	}

	@Override
	protected boolean invoke(String conditionId, Map<String, Object> parameters) {
		PowerManager powerManager = 
				(PowerManager) getContext().getSystemService(Context.POWER_SERVICE);

		
		// True when the display is on; its title and icon match TR_StandbyOff, the trigger that
		// fires when the screen turns on.
		return powerManager.isScreenOn();
	}
}
