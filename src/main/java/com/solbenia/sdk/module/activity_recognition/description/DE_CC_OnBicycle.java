/*
 * Gives the description text for a rule condition on the bicycle activity: one localized string
 * resource, the same for every condition, because the definition and property list are ignored.
 */
package com.solbenia.sdk.module.activity_recognition.description;

import android.content.Context;

import com.solbenia.ruledef.v10.ConditionDefinition;
import com.solbenia.ruledef.v10.Property;
import com.solbenia.sdk.ResourceIds;
import com.solbenia.sdk.description.ConditionDescriptor;

import java.util.List;

public class DE_CC_OnBicycle implements ConditionDescriptor {

	@Override
	public String getDescription(Context ctx, ConditionDefinition condition, List<Property> pill) {
		return "" + ctx.getResources().getString(ResourceIds.description_activity_bike);
	}

}
