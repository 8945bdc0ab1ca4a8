/*
 * Condition that holds only when Utils reports neither Wi-Fi data nor mobile data as enabled; it
 * declares no parameters, so every rule using it gets the same answer.
 */
package com.solbenia.sdk.module.mobile_data;

import com.solbenia.sdk.DrawableResourceIds;
import com.solbenia.sdk.ResourceIds;
import com.solbenia.sdk.engine.ConditionChecker;

import java.util.Map;

class CC_Off extends ConditionChecker {


	@Override
	protected void declareUISettings() {
		ui_setVisible(true);
		ui_setTitleResource(ResourceIds.mod_mobiledata_com_c_off);
		ui_setIconResource_Normal(DrawableResourceIds.mod__com__off_normal);
	}

	@Override
	protected boolean invoke(String ruleId, Map<String, Object> params) {
		return !Utils.wifiDataIsEnabled(getContext()) &&
			   !Utils.mobileDataIsEnabled(getContext());
	}

	@Override
	protected void declareParameters() {
	}

}
