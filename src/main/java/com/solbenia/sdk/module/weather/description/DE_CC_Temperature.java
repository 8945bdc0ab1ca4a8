/*
 * Builds the human-readable text for a temperature condition. When properties are supplied, the
 * text is a localized label followed by the condition's values; when properties are null, a
 * separate parameterless label is used instead.
 */
package com.solbenia.sdk.module.weather.description;

import android.content.Context;

import com.solbenia.ruledef.v10.ConditionDefinition;
import com.solbenia.ruledef.v10.Property;
import com.solbenia.sdk.description.ConditionDescriptor;
import com.solbenia.sdk.description.DescriptionUtils;
import com.solbenia.sdk.ResourceIds;

import java.util.List;

/**
 * Descriptor for the temperature condition
 */
public class DE_CC_Temperature implements ConditionDescriptor {

	@Override
	public String getDescription(Context context, ConditionDefinition conditionDef, List<Property> properties) {
		String description;
		// Null properties marks the condition as not yet instantiated. An empty list still takes
		// this branch and asks DescriptionUtils for the TEMPERATURE values.
		if (properties != null) {
			// Condition instantiated
			String conditionValue=DescriptionUtils.getConditionCValues("TEMPERATURE", conditionDef, properties);
			description = context.getResources().getString(ResourceIds.description_temperature_forecast) + " " +conditionValue;
		}
		else {
			// Condition not instantiated
			description = context.getResources().getString(ResourceIds.description_temperature_forecast_nopar);
		}
		
		return description;
	}

}
