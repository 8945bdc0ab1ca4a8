/*
 * Condition that holds while airplane mode is off; it takes no parameters and reads the live
 * system setting through the module's helper on each evaluation.
 */
package com.solbenia.sdk.module.airplane;

import com.solbenia.sdk.DrawableResourceIds;
import com.solbenia.sdk.ResourceIds;
import com.solbenia.sdk.engine.ConditionChecker;

import java.util.Map;

class CC_Off extends ConditionChecker {

    @Override
	protected void declareParameters() {
		//None
	}
	
	@Override
	protected void declareUISettings() {
        ui_setVisible(true);
		ui_setTitleResource(ResourceIds.mod_airplane_com_c_off);
		ui_setIconResource_Normal(DrawableResourceIds.mod__com__off_normal);
	}

	@Override
	protected boolean invoke(String ruleId, Map<String,Object> parameters) {
		// True whenever the stored setting is anything other than 1.
		return _AIRPLANE.isAirplaneModeOff(getContext());
	}
}; // end class
