/*
 * Describes the Pebble disconnected trigger as a single localized string. The definition and
 * properties are unused, and starting from an empty string adds nothing to the result.
 */
package com.solbenia.sdk.module.pebble.description;

import android.content.Context;

import com.solbenia.ruledef.v10.Property;
import com.solbenia.ruledef.v10.TriggerDefinition;
import com.solbenia.sdk.ResourceIds;
import com.solbenia.sdk.description.TriggerDescriptor;

import java.util.List;

public class DE_TR_Disconnected implements TriggerDescriptor {

	@Override
	public String getDescription(Context context, TriggerDefinition definition, List<Property> properties) {
		String desc = "";
		desc += context.getResources().getString(ResourceIds.description_pebble_disconnected);
		return desc;
	}

}
