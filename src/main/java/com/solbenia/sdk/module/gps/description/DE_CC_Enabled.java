/*
 * Describes the GPS-enabled condition with the fixed description_gps_on string. The definition and
 * property values are not read, so every instance gets the same text.
 */
package com.solbenia.sdk.module.gps.description;

import android.content.Context;

import com.solbenia.ruledef.v10.ConditionDefinition;
import com.solbenia.ruledef.v10.Property;
import com.solbenia.sdk.ResourceIds;
import com.solbenia.sdk.description.ConditionDescriptor;

import java.util.List;

public class DE_CC_Enabled implements ConditionDescriptor {

	@Override
	public String getDescription(Context context,
			ConditionDefinition conditionDefinition, List<Property> values) {
		return context.getResources().getString(ResourceIds.description_gps_on);
	}

}
