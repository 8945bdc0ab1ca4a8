/*
 * Builds the text for the new-temperature trigger: the forecast label followed by the description
 * of the TEMPERATURE parameter, or the no-parameter label when properties is null.
 */
package com.solbenia.module.weather;

import android.content.Context;

import com.solbenia.R;
import com.solbenia.engine.DescriptionHelper;
import com.solbenia.engine.TriggerDescriptionProvider;
import com.solbenia.ruledef.v10.Property;
import com.solbenia.ruledef.v10.TriggerDefinition;

import java.util.List;

public class DE_TR_NewTemperature implements TriggerDescriptionProvider {

	@Override
	public String getDescription(Context context, TriggerDefinition triggerDef, List<Property> properties) {
		String ret;
		// An empty but non-null list still takes this branch and is described by
		// DescriptionHelper.
		if(properties!=null) {
			String pf = DescriptionHelper.describeParameter("TEMPERATURE", triggerDef, properties);
			ret = context.getResources().getString(R.string.description_temperature_forecast)+" "+pf;
		}
		else ret = context.getResources().getString(R.string.description_temperature_forecast_nopar);
		return ret;
	}

}
