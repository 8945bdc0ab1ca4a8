/*
 * Describes a weather trigger: the forecast label followed by a status name, chosen by reading the
 * last character of the trigger id as an index into mod_weather_status_values.
 */
package com.solbenia.module.weather;

import android.content.Context;

import com.solbenia.R;
import com.solbenia.engine.TriggerDescriptionProvider;
import com.solbenia.ruledef.v10.Property;
import com.solbenia.ruledef.v10.TriggerDefinition;

import java.util.List;

public class DE_TR_NewWeather implements TriggerDescriptionProvider {

	@Override
	public String getDescription(Context context, TriggerDefinition triggerDef, List<Property> properties) {
		String ret;
		if(properties!=null) {
			ret = context.getResources().getString(R.string.description_weather_forecast)+" ";
			String id = triggerDef.getId();
			// Only one character is read, so the id must end in a digit within the array's bounds;
			// an id ending in 3 picks entry 3.
			id = id.substring(id.length()-1);
			ret += context.getResources().getStringArray(R.array.mod_weather_status_values)[Integer.parseInt(id)];
		}
		else ret = context.getResources().getString(R.string.description_weather_forecast_nopar)+" ";
		return ret;
	}

}
