/*
 * Builds the time-window condition's text from the BEGIN, END and TRIGGER-DAYS values that
 * DescriptionUtils reads from the definition and properties. When no properties are given, it
 * returns a generic phrase instead.
 */
package com.solbenia.sdk.module.alarm.description;

import android.content.Context;

import com.solbenia.ruledef.v10.ConditionDefinition;
import com.solbenia.ruledef.v10.Property;
import com.solbenia.sdk.ResourceIds;
import com.solbenia.sdk.description.ConditionDescriptor;
import com.solbenia.sdk.description.DescriptionUtils;

import java.util.List;

public class DE_CC_TimeBetween implements ConditionDescriptor {

	@Override
	public String getDescription(Context context, ConditionDefinition conditionDef, List<Property> properties) {
		String description="";
		if (properties!=null) {
			// These values come back as strings for display and are concatenated as is.
			String begin = DescriptionUtils.getConditionCValues("BEGIN", conditionDef, properties);
			String end = DescriptionUtils.getConditionCValues("END", conditionDef, properties);
			String triggerDays = DescriptionUtils.getConditionCValues("TRIGGER-DAYS", conditionDef, properties);
			description = context.getResources().getString(ResourceIds.description_time_from)+ " ";
			description+=" "+begin+" ";
			description+=context.getResources().getString(ResourceIds.description_to)+" ";
			description+=" "+end+ " "+context.getResources().getString(ResourceIds.description_alarm_days)+" ";
			// A null or empty day list reads as every day, which agrees with the checker treating
			// a missing TRIGGER-DAYS as all days. Otherwise the square brackets around the list
			// are stripped.
			if(triggerDays!=null&&!triggerDays.equals(""))
				description+= triggerDays.replace("[", "").replace("]", "");
			else
				description += context.getResources().getString(ResourceIds.description_alarm_every_days);
		} else {
			// Without properties there are no values to show, so only the generic "time between"
			// phrase is returned.
			description = context.getResources().getString(ResourceIds.description_time_between)+ " ";
		}
	    return description;
	}

}
