/*
 * Describes the Wi-Fi enabled condition with the single string description_wifi_on, reading
 * neither definition nor properties; the enabled trigger's descriptor returns the same string.
 */
package com.solbenia.sdk.module.wifi.description;

import android.content.Context;

import com.solbenia.ruledef.v10.ConditionDefinition;
import com.solbenia.ruledef.v10.Property;
import com.solbenia.sdk.ResourceIds;
import com.solbenia.sdk.description.ConditionDescriptor;

import java.util.List;

public class DE_CC_Enabled implements ConditionDescriptor {

	@Override
	public String getDescription(Context context,
			ConditionDefinition conditionDefinition, List<Property> properties) {
		return context.getResources().getString(ResourceIds.description_wifi_on);
	}
	

}
