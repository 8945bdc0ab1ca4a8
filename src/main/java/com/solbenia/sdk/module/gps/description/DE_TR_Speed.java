/*
 * Builds the readable description of a speed trigger from its FILTER parameter. Null values yield
 * the no-parameter text. Otherwise the filter is read both as a decoded NumberFilter and as
 * display text, and the "space" preference in "globals" chooses km/h or mph. getTriggerValue maps
 * a parameter id to its stored property and decodes it with the rules engine's codec.
 */
package com.solbenia.sdk.module.gps.description;

import android.content.Context;
import android.content.SharedPreferences;

import com.solbenia.ruledef.v10.Property;
import com.solbenia.ruledef.v10.TriggerDefinition;
import com.solbenia.ruledef.v10.TriggerParameter;
import com.solbenia.sdk.ResourceIds;
import com.solbenia.sdk.description.DescriptionUtils;
import com.solbenia.sdk.description.TriggerDescriptor;
import com.solbenia.sdk.engine.RulesEngine;
import com.solbenia.sdk.engine.ValueCodec;
import com.solbenia.sdk.module.core.editor.NumberFilter;

import java.util.List;

public class DE_TR_Speed implements TriggerDescriptor {

	@Override
	public String getDescription(Context context,
			TriggerDefinition triggerDefinition, List<Property> values) {
		String description = "";
		if (values != null) {
			// The decoded value must be a NumberFilter; only the mph branch uses its numeric
			// match, while the km/h branch prints the text form.
			NumberFilter numberFilter = (NumberFilter) getTriggerValue("FILTER", triggerDefinition, values);
			String filter = DescriptionUtils.getTriggerValue("FILTER", triggerDefinition, values);
            SharedPreferences preferences = context.getSharedPreferences("globals", Context.MODE_PRIVATE);
            // Only "meter", which is also the default when the key is absent, gives km/h; any
            // other stored value selects mph.
            String space = preferences.getString("space", "meter");
            if (space.equals("meter")){
            	// Removes a trailing ".0", so "50.0" becomes "50".
            	if (filter.endsWith(".0")) filter = filter.substring(0, filter.length() - 2);
                description = context.getResources().getString(ResourceIds.description_gps_speed)+ " " + filter + context.getResources().getString(ResourceIds.km);
            }else{
                // Converts km/h to mph, rounds to two decimals, then truncates to an int. For
                // example, 80 gives 49.7097, then 49.71, then 49, while a product of 49.996 rounds
                // to 50.00 and shows 50.
                double mphvalue = numberFilter.getMatch() * 0.621371192;
                double mphroundvalue = Math.round(mphvalue * 100)/100.0;
                filter = Integer.toString((int) mphroundvalue);
            	description = context.getResources().getString(ResourceIds.description_gps_speed)+ " " + filter +  context.getResources().getString(ResourceIds.mph);
            }	
		}
		else {
			description = context.getResources().getString(ResourceIds.description_gps_speed_nopar);
		}
		return description;
	}
	
	
	/**
	 * Returns an empty string when values is null, and null when no parameter or property matches.
	 * If several properties match, the last one decoded wins, and a decoding error keeps the
	 * earlier result.
	 */
	public static Object getTriggerValue(String id, TriggerDefinition definition, List<Property> values) {
		Object result = null;
		
		if (values == null) {
			return "";
		}
		for (int index = 0; index < definition.getParameters().size(); ++index) {
			if (definition.getParameters().get(index).getId().equals(id)) {
				String propertyId = definition.getParameters().get(index).getPropertyRef().getId();
				
				for (Property value : values) {
					if (value.getId().equals(propertyId)) {
						ValueCodec codec = RulesEngine.getRulesEngine().resolveValueType(value.getTypeModule(), value.getTypeId());
						try {
							result = codec.decode(value.getValue());
						}catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
				
			}
		}
		
		return result;
    }
}
