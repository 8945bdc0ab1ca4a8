/*
 * Builds the text shown for a Pebble connected condition by returning one fixed localized string.
 * The definition and property list are never read, so null properties change nothing.
 */
package com.solbenia.sdk.module.pebble.description;

import android.content.Context;

import com.solbenia.ruledef.v10.ConditionDefinition;
import com.solbenia.ruledef.v10.Property;
import com.solbenia.sdk.ResourceIds;
import com.solbenia.sdk.description.ConditionDescriptor;

import java.util.List;

public class DE_CC_Connected implements ConditionDescriptor {

	@Override
	public String getDescription(Context context, ConditionDefinition definition, List<Property> properties) {
		return context.getResources().getString(ResourceIds.description_pebble_connected);
	}

}
