/*
 * Builds the description of a battery-level trigger: the level label followed by the trigger's
 * FILTER value, or a label with no value.
 */
package com.solbenia.sdk.module.battery.description;

import android.content.Context;

import com.solbenia.ruledef.v10.Property;
import com.solbenia.ruledef.v10.TriggerDefinition;
import com.solbenia.sdk.description.DescriptionUtils;
import com.solbenia.sdk.description.TriggerDescriptor;
import com.solbenia.sdk.ResourceIds;

import java.util.List;

public class DE_TR_Level implements TriggerDescriptor {

	@Override
	public String getDescription(Context context, TriggerDefinition td,
			List<Property> pList) {
		String description;
		// With no property list there is nothing to read FILTER from, so the no-parameter label is
		// returned.
		if (pList != null) {
			String value = DescriptionUtils.getTriggerValue("FILTER", td, pList);
			description = context.getResources().getString(ResourceIds.description_battery_level) + " " + value;
		} else {
			description = context.getResources().getString(ResourceIds.description_battery_level_nopar);
		}
		return description;
	}

}
