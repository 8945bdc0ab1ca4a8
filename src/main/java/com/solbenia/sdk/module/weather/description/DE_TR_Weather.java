/*
 * Describes a weather trigger as the localized weather-forecast label, one space and the condition
 * text fixed at construction. The trigger definition and properties passed in are not consulted.
 */
package com.solbenia.sdk.module.weather.description;

import android.content.Context;

import com.solbenia.ruledef.v10.Property;
import com.solbenia.ruledef.v10.TriggerDefinition;
import com.solbenia.sdk.description.TriggerDescriptor;
import com.solbenia.sdk.ResourceIds;

import java.util.List;

/**
 * Descriptor for the weather trigger
 */
public class DE_TR_Weather implements TriggerDescriptor {

	private String mCondition;
	
	/**
	 * Constructor
	 * @param condition the weather condition
	 */
	public DE_TR_Weather(String condition) {
		super();
		// Stored as given and appended verbatim by getDescription, so a null condition appears as
		// the text null.
		mCondition = condition;
	}

	@Override
	public String getDescription(Context context, TriggerDefinition triggerDefinition, List<Property> properties) {
		return new StringBuffer().append(context.getResources().getString(ResourceIds.description_weather_forecast)).append(" ").append(mCondition).toString();
	}

}
