/*
 * Supplies the user-facing description of the headphone-plugged condition as a fixed localized
 * string and ignores the condition definition and property list.
 */
package com.solbenia.sdk.module.headphone.description;

import android.content.Context;

import com.solbenia.ruledef.v10.ConditionDefinition;
import com.solbenia.ruledef.v10.Property;
import com.solbenia.sdk.description.ConditionDescriptor;
import com.solbenia.sdk.ResourceIds;

import java.util.List;

public class DE_CC_Headphone_Plugged implements ConditionDescriptor {

	@Override
	public String getDescription(Context context, ConditionDefinition c, List<Property> p) {
		return context.getResources().getString(ResourceIds.description_headphone_plugged);
	}
}
