/*
 * Returns the fixed localized text for an ambient-light-on condition: getDescription ignores the
 * definition and property list and reads one string resource through the given context.
 */
package com.solbenia.sdk.module.lightsensor.description;

import android.content.Context;

import com.solbenia.ruledef.v10.ConditionDefinition;
import com.solbenia.ruledef.v10.Property;
import com.solbenia.sdk.ResourceIds;
import com.solbenia.sdk.description.ConditionDescriptor;

import java.util.List;

public class DE_CC_LightSensorOn implements ConditionDescriptor {

	@Override
	public String getDescription(Context context, ConditionDefinition definition, List<Property> properties) {
		return context.getResources().getString(ResourceIds.description_ambient_light_on);
	}

	
}
