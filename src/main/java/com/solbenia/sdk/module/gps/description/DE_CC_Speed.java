package com.solbenia.sdk.module.gps.description;

import android.content.Context;
import android.content.SharedPreferences;

import com.solbenia.ruledef.v10.ConditionDefinition;
import com.solbenia.ruledef.v10.Property;
import com.solbenia.sdk.ResourceIds;
import com.solbenia.sdk.description.ConditionDescriptor;
import com.solbenia.sdk.description.DescriptionUtils;

import java.util.List;

public class DE_CC_Speed implements ConditionDescriptor {

	@Override
	public String getDescription(Context context,
			ConditionDefinition conditionDefinition, List<Property> values) {
		String description = "";
		// Null values mean no parameters are set, so a generic text is shown instead.
		if (values != null) {
			String filter = DescriptionUtils.getConditionCValues("FILTER", conditionDefinition, values);
		
			// Drops everything from the last '.' on, so "50.0" becomes "50". A value with no dot
			// is kept whole.
			int comaPosition = filter.lastIndexOf('.');
			if (comaPosition != -1) {
				filter = filter.substring(0, comaPosition);
			}
            // The unit comes from the "space" preference, "meter" by default. Any other value
            // converts the stored km/h number to mph.
            SharedPreferences preferences = context.getSharedPreferences("globals", Context.MODE_PRIVATE);
            String space = preferences.getString("space", "meter");
            if (space.equals("meter")){
            	description = filter + context.getResources().getString(ResourceIds.km);
            }else{
                // The number follows the last space of the filter text, e.g. "greater than 50".
                int numberStart = filter.lastIndexOf(' ') + 1;
                description = filter.substring(0, numberStart) + (int) (Double.parseDouble(filter.substring(numberStart)) * 0.621371) +  context.getResources().getString(ResourceIds.mph);
            }	
		}
		else {
			description = context.getResources().getString(ResourceIds.description_gps_speed_nopar);
		}
		return description;
	}
	
}
