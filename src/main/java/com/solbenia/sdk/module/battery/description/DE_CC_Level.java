/*
 * Builds the text shown for a battery-level condition. With properties it is the level label plus
 * the condition's FILTER value.
 */
package com.solbenia.sdk.module.battery.description;

import android.content.Context;

import com.solbenia.ruledef.v10.ConditionDefinition;
import com.solbenia.ruledef.v10.Property;
import com.solbenia.sdk.description.ConditionDescriptor;
import com.solbenia.sdk.description.DescriptionUtils;
import com.solbenia.sdk.ResourceIds;

import java.util.List;

public class DE_CC_Level implements ConditionDescriptor {

	@Override
	public String getDescription(Context context, ConditionDefinition cd,
			List<Property> pList) {
		String description;
		// A null property list leaves no parameter values to read, so the shorter label without a
		// value is used.
		if (pList != null) {
			String value = DescriptionUtils.getConditionCValues("FILTER", cd, pList);
			description = context.getResources().getString(ResourceIds.description_battery_level) + " " + value;
		} else {
			description = context.getResources().getString(ResourceIds.description_battery_level_nopar);
		}
		return description;
	}

}
