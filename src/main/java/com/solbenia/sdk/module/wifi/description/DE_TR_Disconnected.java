/*
 * Builds the readable text for the Wi-Fi disconnected trigger: the disconnected phrase, followed
 * by a duration clause when a TIME value is set.
 */
package com.solbenia.sdk.module.wifi.description;

import android.content.Context;

import com.solbenia.ruledef.v10.Property;
import com.solbenia.ruledef.v10.TriggerDefinition;
import com.solbenia.sdk.ResourceIds;
import com.solbenia.sdk.description.DescriptionUtils;
import com.solbenia.sdk.description.TriggerDescriptor;

import java.util.List;

public class DE_TR_Disconnected implements TriggerDescriptor {

	@Override
	public String getDescription(Context context,
			TriggerDefinition triggerDefinition, List<Property> properties) {
		String result = "";
		result+=context.getResources().getString(ResourceIds.description_wifi_disconnected);
		
		if(properties!=null)	{
			// TIME is looked up by that name in the trigger definition and properties; the clause
			// is skipped when properties is null or the value is empty.
			String time = DescriptionUtils.getTriggerValue("TIME", triggerDefinition, properties);
			if(!time.equals("")){
				// No space is inserted between the 'more' word and the time, so TIME 5 gives the
				// phrase, a space, the 'more' word directly followed by 5, then a space and the
				// minute word.
				result+=" "+context.getResources().getString(ResourceIds.description_wifi_disconnected_more)+time;
				result+=" "+context.getResources().getString(ResourceIds.description_wifi_disconnected_minute);
			}
		}		
		
		return result;
	}

}
