/*
 * Builds the text for a temperature condition: the forecast label followed by the description of
 * the TEMPERATURE parameter, or a separate label when properties is null.
 */
package com.solbenia.module.weather;

import android.content.Context;

import com.solbenia.R;
import com.solbenia.engine.ConditionDescriptionProvider;
import com.solbenia.engine.DescriptionHelper;
import com.solbenia.ruledef.v10.Property;

import java.util.List;

public class DE_CC_Temperature implements ConditionDescriptionProvider {

	@Override
	public String getDescription(Context context, com.solbenia.ruledef.v10.ConditionDefinition conditionDef, List<Property> properties) {
		String ret;
		// Only null selects the no-parameter text, so an empty list still goes through
		// DescriptionHelper.
		if(properties!=null) {
			String pf = DescriptionHelper.describeParameter("TEMPERATURE", conditionDef, properties);
			ret = context.getResources().getString(R.string.description_temperature_forecast)+" "+pf;
		}
		else ret = context.getResources().getString(R.string.description_temperature_forecast_nopar);
		return ret;
	}

}
