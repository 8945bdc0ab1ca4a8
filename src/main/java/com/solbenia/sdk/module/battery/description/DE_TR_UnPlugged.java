/*
 * Returns the fixed description for the unplugged battery trigger. The definition and properties
 * are never read, so every rule gets the same text.
 */
package com.solbenia.sdk.module.battery.description;

import android.content.Context;

import com.solbenia.ruledef.v10.Property;
import com.solbenia.ruledef.v10.TriggerDefinition;
import com.solbenia.sdk.description.TriggerDescriptor;
import com.solbenia.sdk.ResourceIds;

import java.util.List;

public class DE_TR_UnPlugged implements TriggerDescriptor {

	@Override
	public String getDescription(Context context, TriggerDefinition td,
			List<Property> pList) {
		return context.getResources().getString(ResourceIds.description_battery_unplugged);
	}

}
