/*
 * Builds the interval alarm's text by splitting INTERVAL seconds into days, hours, minutes and
 * seconds, or returns a no-parameter phrase when properties are null.
 */
package com.solbenia.sdk.module.alarm.description;

import android.content.Context;

import com.solbenia.ruledef.v10.Property;
import com.solbenia.ruledef.v10.TriggerDefinition;
import com.solbenia.sdk.ResourceIds;
import com.solbenia.sdk.description.DescriptionUtils;
import com.solbenia.sdk.description.TriggerDescriptor;

import java.util.List;

public class DE_TR_AlarmEvery implements TriggerDescriptor {

	@Override
	public String getDescription(Context context, TriggerDefinition trigger, List<Property> properties) {
		String description = "";
		if (properties!=null){
			String interval=  DescriptionUtils.getTriggerValue("INTERVAL", trigger, properties);
			// The value must be a plain integer string, or parseInt throws NumberFormatException.
			int secs = Integer.parseInt(interval);
			// For example, 90,061 s gives 1 day, 1 hour, 1 minute and 1 second. All four units are
			// always printed, including zeros.
			int seconds= secs%60;
			int minutes=(secs/60)%60;
			int hours=(secs/3600)%24;
			int days=(secs/86400);
			description = context.getResources().getString(ResourceIds.description_alarm_in)+ " ";
			description += days+" " + context.getResources().getString(ResourceIds.description_time_days)+", ";
			description += hours+" " + context.getResources().getString(ResourceIds.description_time_hours)+", ";
			description += minutes+" " + context.getResources().getString(ResourceIds.description_time_minutes)+", ";
			description += seconds+ " " + context.getResources().getString(ResourceIds.description_time_seconds);
		}
		else
			description = context.getResources().getString(ResourceIds.description_alarm_alarm_nopar);
	    return description;
	}

}
