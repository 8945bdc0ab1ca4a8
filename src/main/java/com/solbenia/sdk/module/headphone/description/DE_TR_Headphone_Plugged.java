/*
 * Supplies the user-facing description of the headphone-plugged trigger as a fixed localized
 * string and ignores the trigger definition and property list.
 */
package com.solbenia.sdk.module.headphone.description;

import android.content.Context;

import com.solbenia.ruledef.v10.Property;
import com.solbenia.ruledef.v10.TriggerDefinition;
import com.solbenia.sdk.description.TriggerDescriptor;
import com.solbenia.sdk.ResourceIds;

import java.util.List;

public class DE_TR_Headphone_Plugged implements TriggerDescriptor {

	@Override
	public String getDescription(Context context, TriggerDefinition t, List<Property> p) {
		return context.getResources().getString(ResourceIds.description_headphone_plugged);
	}
}
