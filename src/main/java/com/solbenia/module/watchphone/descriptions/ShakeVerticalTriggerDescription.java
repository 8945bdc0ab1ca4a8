/*
 * Supplies the description shown for the vertical watch-shake trigger, a single localized string
 * resource.
 */
package com.solbenia.module.watchphone.descriptions;

import android.content.Context;

import com.solbenia.ruledef.v10.Property;
import com.solbenia.ruledef.v10.TriggerDefinition;
import com.solbenia.sdk.ResourceIds;
import com.solbenia.sdk.description.TriggerDescriptor;

import java.util.List;

public class ShakeVerticalTriggerDescription implements TriggerDescriptor {

	@Override
	public String getDescription(Context context, TriggerDefinition def, List<Property> properties) {
		// The definition and properties are ignored, so the text is the same for every
		// configuration of this trigger.
		String description = context.getResources().getString(ResourceIds.description_watch_shake_vertical); 
		return description;
	}
}
