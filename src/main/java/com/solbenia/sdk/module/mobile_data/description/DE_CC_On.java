/*
 * Builds the display text for a mobile-data "on" condition by fetching one localized string from
 * the app resources and returning it as is.
 */
package com.solbenia.sdk.module.mobile_data.description;

import android.content.Context;
import android.content.res.Resources;

import com.solbenia.ruledef.v10.ConditionDefinition;
import com.solbenia.ruledef.v10.Property;
import com.solbenia.sdk.description.ConditionDescriptor;
import com.solbenia.sdk.ResourceIds;

import java.util.List;

public class DE_CC_On implements ConditionDescriptor {
	
	public DE_CC_On() {}
	
	/**
	 * The definition and variables arguments are not read, so every such condition gets the same
	 * text whatever its settings.
	 */
	@Override
	public String getDescription(Context context,
			ConditionDefinition definition, List<Property> variables) {

		Resources r = context.getResources();
		StringBuilder sb = new StringBuilder();
		
		sb.append(r.getString(ResourceIds.description_mobiledata_on));
		
		return sb.toString();
		
	}
	
}
