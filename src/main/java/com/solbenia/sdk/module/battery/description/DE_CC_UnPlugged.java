/*
 * Returns the fixed description for the unplugged battery condition. The definition and property
 * list are ignored, so every rule gets the same text.
 */
package com.solbenia.sdk.module.battery.description;

import android.content.Context;

import com.solbenia.ruledef.v10.ConditionDefinition;
import com.solbenia.ruledef.v10.Property;
import com.solbenia.sdk.description.ConditionDescriptor;
import com.solbenia.sdk.ResourceIds;

import java.util.List;

public class DE_CC_UnPlugged implements ConditionDescriptor {

	@Override
	public String getDescription(Context context, ConditionDefinition cd,
			List<Property> pList) {
		return context.getResources().getString(ResourceIds.description_battery_unplugged);
	}

}
