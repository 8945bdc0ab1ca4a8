/*
 * Describes an airplane-mode trigger with the fixed localized "off" text; the context is used only
 * to reach resources, while the trigger definition and properties are ignored.
 */
package com.solbenia.sdk.module.airplane.description;

import android.content.Context;

import com.solbenia.ruledef.v10.Property;
import com.solbenia.ruledef.v10.TriggerDefinition;
import com.solbenia.sdk.ResourceIds;
import com.solbenia.sdk.description.TriggerDescriptor;

import java.util.List;

public class DE_Off implements TriggerDescriptor {

	@Override
	public String getDescription(Context context, TriggerDefinition trigger, List<Property> properties) {
		// This is shared with the off condition's description, so editing the resource changes
		// both texts.
		String description = context.getResources().getString(ResourceIds.description_airplane_off);	
	    return description;
	}
	
}
