/*
 * Builds the readable text for the Wi-Fi connected condition. With null properties the text is
 * only the connected phrase. Otherwise it adds the 'to' word, then the SSID value or the 'any'
 * word, and always ends with the SSID word.
 */
package com.solbenia.sdk.module.wifi.description;

import android.content.Context;

import com.solbenia.ruledef.v10.ConditionDefinition;
import com.solbenia.ruledef.v10.Property;
import com.solbenia.sdk.ResourceIds;
import com.solbenia.sdk.description.ConditionDescriptor;
import com.solbenia.sdk.description.DescriptionUtils;

import java.util.List;

public class DE_CC_Connected implements ConditionDescriptor {

	@Override
	public String getDescription(Context context,
			ConditionDefinition conditionDefinition, List<Property> properties) {
		String result = context.getResources().getString(ResourceIds.description_wifi_connected);
		String alternativeName="SSID";
		
		// Null properties means no SSID part at all, not 'any SSID'.
		if(properties!=null)
		{
			result+=" "+context.getResources().getString(ResourceIds.description_to)+" ";
			String value = DescriptionUtils.getConditionCValues(alternativeName, conditionDefinition, properties);
			
			// With SSID value Home the result is the connected phrase, the 'to' word, Home and the
			// SSID word, each separated by one space; with an empty value the 'any' word takes
			// Home's place.
			if(value.equals(""))
				//no SSID value set, this means 'ANY SSID'
				result+=context.getResources().getString(ResourceIds.description_any)+" ";
			else	
				//there's a value for this property
				result+=value+" ";
			result+=context.getResources().getString(ResourceIds.description_wifi_ssid);
		}
		return result;
	}

}
