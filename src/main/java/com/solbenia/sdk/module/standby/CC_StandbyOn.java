/*
 * Condition checker with no parameters that holds while the screen is off, asking the system
 * PowerManager each time it is checked.
 */
package com.solbenia.sdk.module.standby;

import android.content.Context;
import android.os.PowerManager;

import com.solbenia.sdk.DrawableResourceIds;
import com.solbenia.sdk.ResourceIds;
import com.solbenia.sdk.engine.ConditionChecker;

import java.util.Map;

class CC_StandbyOn extends ConditionChecker {

	@Override
	protected void declareParameters() {
		// no parameters
	}

	@Override
	protected void declareUISettings() {
		ui_setVisible(true);
		ui_setTitleResource(ResourceIds.mod_standby_tr_on);
		ui_setIconResource_Normal(DrawableResourceIds.mod__com__on_normal);
	}

	@Override
	protected boolean invoke(String conditionId, Map<String, Object> parameters) {
		PowerManager powerManager = 
				(PowerManager) getContext().getSystemService(Context.POWER_SERVICE);

		
		// Negated, so true while the display is off; its title and icon match TR_StandbyOn, the
		// trigger that fires when the screen turns off.
		return !powerManager.isScreenOn();
	}
}
