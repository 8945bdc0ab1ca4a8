/*
 * Describes the Wi-Fi disabled trigger with the single string description_wifi_off, the same text
 * the disabled condition uses; the definition and properties are not read.
 */
package com.solbenia.sdk.module.wifi.description;

import android.content.Context;

import com.solbenia.ruledef.v10.Property;
import com.solbenia.ruledef.v10.TriggerDefinition;
import com.solbenia.sdk.ResourceIds;
import com.solbenia.sdk.description.TriggerDescriptor;

import java.util.List;

public class DE_TR_Disabled implements TriggerDescriptor {

	@Override
	public String getDescription(Context context,
			TriggerDefinition triggerDefinition, List<Property> properties) {
		String result = "";
		result+=context.getResources().getString(ResourceIds.description_wifi_off);
		return result;
	}

}
