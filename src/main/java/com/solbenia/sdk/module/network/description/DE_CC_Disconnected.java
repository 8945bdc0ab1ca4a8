/*
 * Builds the display text for the "internet disconnected" condition from one localized string, the
 * same one the disconnected trigger description uses.
 */
package com.solbenia.sdk.module.network.description;

import android.content.Context;
import android.content.res.Resources;

import com.solbenia.ruledef.v10.ConditionDefinition;
import com.solbenia.ruledef.v10.Property;
import com.solbenia.sdk.description.ConditionDescriptor;
import com.solbenia.sdk.ResourceIds;

import java.util.List;

public class DE_CC_Disconnected implements ConditionDescriptor {
	
	public DE_CC_Disconnected() {}
	
	/**
	 * Definition and variables are ignored, so every instance of this condition gets identical
	 * text.
	 */
	@Override
	public String getDescription(Context context,
			ConditionDefinition definition, List<Property> variables) {

		Resources r = context.getResources();
		StringBuilder sb = new StringBuilder();
		
		sb.append(r.getString(ResourceIds.description_internet_off));

		return sb.toString();

	}
	
}
