/*
 * Condition that holds only when Utils reports mobile data enabled and Wi-Fi data not enabled, so
 * with both enabled it is false; it declares no parameters.
 */
package com.solbenia.sdk.module.mobile_data;

import com.solbenia.sdk.DrawableResourceIds;
import com.solbenia.sdk.ResourceIds;
import com.solbenia.sdk.engine.ConditionChecker;

import java.util.Map;

class CC_On extends ConditionChecker {


	@Override
	protected void declareUISettings() {
		ui_setVisible(true);
		ui_setTitleResource(ResourceIds.mod_mobiledata_com_c_on);
		ui_setIconResource_Normal(DrawableResourceIds.mod__com__on_normal);
	}

	@Override
	protected boolean invoke(String ruleId, Map<String, Object> params) {
		return !Utils.wifiDataIsEnabled(getContext()) &&
			  Utils.mobileDataIsEnabled(getContext());
	}

	@Override
	protected void declareParameters() {
	}

}
