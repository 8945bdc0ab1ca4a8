/*
 * Condition descriptor that returns the fixed localized standby-on text, ignoring the condition
 * definition and its properties.
 */
package com.solbenia.sdk.module.standby.description;

import android.content.Context;

import com.solbenia.ruledef.v10.ConditionDefinition;
import com.solbenia.ruledef.v10.Property;
import com.solbenia.sdk.ResourceIds;
import com.solbenia.sdk.description.ConditionDescriptor;

import java.util.List;

public class DE_CC_StandbyOn implements ConditionDescriptor {

	@Override
	public String getDescription(Context context,
			ConditionDefinition conditionDefinition, List<Property> properties) {
		// Uses the same string resource as DE_TR_StandbyOn.
		return context.getResources().getString(ResourceIds.description_standby_on);
	}

	
}
