/*
 * Builds the human-readable text for a temperature trigger. When properties are supplied, the text
 * is the forecast label, a space and the trigger's value; when properties are null, only the
 * parameterless label is used.
 */
package com.solbenia.sdk.module.weather.description;

import android.content.Context;

import com.solbenia.ruledef.v10.Property;
import com.solbenia.ruledef.v10.TriggerDefinition;
import com.solbenia.sdk.description.DescriptionUtils;
import com.solbenia.sdk.description.TriggerDescriptor;
import com.solbenia.sdk.ResourceIds;

import java.util.List;

/**
 * Descriptor for the temperature trigger
 */
public class DE_TR_Temperature implements TriggerDescriptor {

	@Override
	public String getDescription(Context context, TriggerDefinition triggerDefinition, List<Property> properties) {
		String description;
		if (properties != null) {
			// Trigger instantiated
			String triggerValue = context.getResources().getString(ResourceIds.description_temperature_forecast) + " ";
			// The value is appended after the label and its trailing space, and DescriptionUtils
			// looks it up under the TEMPERATURE key for this trigger definition.
			triggerValue+=DescriptionUtils.getTriggerValue("TEMPERATURE", triggerDefinition, properties);
			description = triggerValue;
		}
		else {
			// Trigger not instantiated
			description = context.getResources().getString(ResourceIds.description_temperature_forecast_nopar);
		}
		return description;
	}

}
