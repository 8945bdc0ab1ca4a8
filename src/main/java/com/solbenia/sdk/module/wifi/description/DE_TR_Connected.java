/*
 * Builds the readable text for the Wi-Fi connected trigger, reading the SSID through
 * getTriggerValue. It differs from the matching condition text in one way: the SSID word follows
 * only the 'any' word, so a set SSID ends the text itself.
 */
package com.solbenia.sdk.module.wifi.description;

import android.content.Context;

import com.solbenia.ruledef.v10.Property;
import com.solbenia.ruledef.v10.TriggerDefinition;
import com.solbenia.sdk.ResourceIds;
import com.solbenia.sdk.description.DescriptionUtils;
import com.solbenia.sdk.description.TriggerDescriptor;

import java.util.List;

public class DE_TR_Connected implements TriggerDescriptor {

	@Override
	public String getDescription(Context context,
			TriggerDefinition triggerDefinition, List<Property> properties) {
		String result = "";
		result+=context.getResources().getString(ResourceIds.description_wifi_connected);
		String alternativeName="SSID";
		
		// With null properties the text is only the connected phrase.
		if(properties!=null)
		{
			result+=" "+context.getResources().getString(ResourceIds.description_to)+" ";
			String value = DescriptionUtils.getTriggerValue(alternativeName, triggerDefinition, properties);
			
			// An empty SSID gives the connected phrase, 'to', 'any' and the SSID word; SSID Home
			// gives the connected phrase, 'to' and Home with no trailing word.
			if(value.equals(""))
				//no SSID value set, this means 'ANY SSID'
				result+=context.getResources().getString(ResourceIds.description_any)+" "+context.getResources().getString(ResourceIds.description_wifi_ssid);
			else	
				//there's a value for this property
				result+=value;
		}
		
		return result;
	}

}
