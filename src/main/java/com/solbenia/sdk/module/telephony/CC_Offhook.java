/*
 * Condition that holds only while the phone's call state is off-hook, meaning a call is dialing,
 * active or on hold. The state is read fresh from the TelephonyManager on each check, and the rule
 * id and config are ignored.
 */
package com.solbenia.sdk.module.telephony;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.solbenia.sdk.engine.ConditionChecker;
import com.solbenia.sdk.DrawableResourceIds;
import com.solbenia.sdk.ResourceIds;

import java.util.Map;

class CC_Offhook extends ConditionChecker {

	@Override
	protected void declareParameters() {
		// no parameters		
	}

	@Override
	protected void declareUISettings() {
		ui_setVisible(true);
		ui_setTitleResource(ResourceIds.mod_telephony_com_c_offhook);
		ui_setIconResource_Normal(DrawableResourceIds.mod_telephony_com_c_offhook_normal);
	}

	@Override
	protected boolean invoke(String ruleId, Map<String, Object> config) {

		final TelephonyManager telManager = (TelephonyManager)getContext().getSystemService(Context.TELEPHONY_SERVICE);
		
		// Idle and ringing states both make the condition false.
		return telManager.getCallState() == TelephonyManager.CALL_STATE_OFFHOOK;
	}
}
