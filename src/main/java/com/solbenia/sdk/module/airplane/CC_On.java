/*
 * Condition that holds while airplane mode is on; it takes no parameters and reads the live system
 * setting through the module's helper on each evaluation.
 */
package com.solbenia.sdk.module.airplane;

import com.solbenia.sdk.DrawableResourceIds;
import com.solbenia.sdk.ResourceIds;
import com.solbenia.sdk.engine.ConditionChecker;

import java.util.Map;

class CC_On extends ConditionChecker {

	@Override
	protected void declareParameters() {
		// None
	}
	
	@Override
	protected void declareUISettings() {
        ui_setVisible(true);
		ui_setTitleResource(ResourceIds.mod_airplane_com_c_on);
		ui_setIconResource_Normal(DrawableResourceIds.mod__com__on_normal);
	}

	@Override
	protected boolean invoke(String ruleId, Map<String,Object> parameters) {
		// True whenever the stored setting is anything other than 0.
		return _AIRPLANE.isAirplaneModeOn(getContext());
	}
	
}
