/*
 * Builds the daily alarm's text from its TIME, TRIGGER-DAYS and REPEAT values read through
 * DescriptionUtils, or a no-parameter phrase when properties are null.
 */
package com.solbenia.sdk.module.alarm.description;

import android.content.Context;

import com.solbenia.ruledef.v10.Property;
import com.solbenia.ruledef.v10.TriggerDefinition;
import com.solbenia.sdk.ResourceIds;
import com.solbenia.sdk.description.DescriptionUtils;
import com.solbenia.sdk.description.TriggerDescriptor;

import java.util.List;

public class DE_TR_Alarm implements TriggerDescriptor {
	
	@Override
	public String getDescription(Context context, TriggerDefinition trigger, List<Property> properties) {
		String description = "";
		if (properties!=null){
			String time = DescriptionUtils.getTriggerValue("TIME", trigger, properties);
			String triggerDays = DescriptionUtils.getTriggerValue("TRIGGER-DAYS", trigger, properties);
			String repeat = DescriptionUtils.getTriggerValue("REPEAT", trigger, properties);
			description = context.getResources().getString(ResourceIds.description_alarm_alarm)+ " ";
			description+=time+" ";
			description+=context.getResources().getString(ResourceIds.description_alarm_days)+" ";

			// Here triggerDays and, below, repeat are dereferenced without a null check, so these
			// values must be non-null strings. An empty day list reads as every day, and otherwise
			// the list brackets are removed.
			if(triggerDays.equals(""))	
				description+=context.getResources().getString(ResourceIds.description_alarm_every_days);
			else
				description+= triggerDays.replace("[", "").replace("]", "");
			// The repeat clause is appended only when the REPEAT value equals the localized "yes"
			// text, ignoring case.
			if(repeat.equalsIgnoreCase(context.getResources().getString(ResourceIds.description_yes))){
				description+= " " +context.getResources().getString(ResourceIds.description_alarm_repea_days);
			}
	
		}
		else
			description = context.getResources().getString(ResourceIds.description_alarm_alarm_nopar);
	    return description;
	}

}
