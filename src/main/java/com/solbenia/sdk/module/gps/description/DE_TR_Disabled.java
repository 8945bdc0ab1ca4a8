/*
 * Describes the GPS-disabled trigger with the fixed description_gps_off text. The trigger
 * definition and values are ignored, so each instance reads identically.
 */
package com.solbenia.sdk.module.gps.description;

import android.content.Context;

import com.solbenia.ruledef.v10.Property;
import com.solbenia.ruledef.v10.TriggerDefinition;
import com.solbenia.sdk.ResourceIds;
import com.solbenia.sdk.description.TriggerDescriptor;

import java.util.List;

public class DE_TR_Disabled implements TriggerDescriptor {

	@Override
	public String getDescription(Context context,
			TriggerDefinition triggerDefinition, List<Property> values) {
		return context.getResources().getString(ResourceIds.description_gps_off);
	}

}
