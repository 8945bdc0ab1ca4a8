/*
 * Trigger descriptor that returns the fixed localized standby-on text, ignoring the trigger
 * definition and its properties.
 */
package com.solbenia.sdk.module.standby.description;

import android.content.Context;

import com.solbenia.ruledef.v10.Property;
import com.solbenia.ruledef.v10.TriggerDefinition;
import com.solbenia.sdk.ResourceIds;
import com.solbenia.sdk.description.TriggerDescriptor;

import java.util.List;

public class DE_TR_StandbyOn implements TriggerDescriptor {

	@Override
	public String getDescription(Context context,
			TriggerDefinition triggerDefinition, List<Property> properties) {
		// Uses the same string resource as DE_CC_StandbyOn.
		return context.getResources().getString(ResourceIds.description_standby_on);
	}

	
}
