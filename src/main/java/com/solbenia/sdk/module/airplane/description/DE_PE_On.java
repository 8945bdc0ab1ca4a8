/*
 * Describes the airplane-mode power-on action as the localized power-on phrase followed by the
 * module title; the performer definition and properties are not consulted.
 */
package com.solbenia.sdk.module.airplane.description;

import android.content.Context;

import com.solbenia.ruledef.v10.PerformerDefinition;
import com.solbenia.ruledef.v10.Property;
import com.solbenia.sdk.ResourceIds;
import com.solbenia.sdk.description.PerformerDescriptor;

import java.util.List;

public class DE_PE_On implements PerformerDescriptor {

	@Override
	public String getDescription(Context context, PerformerDefinition performer, List<Property> properties) {
		String description = "";
		description = context.getResources().getString(ResourceIds.description_do_power_on);
		// A single space joins the two resources, so the title must read correctly after the
		// phrase in every language.
		description = description+" "+context.getResources().getString(ResourceIds.mod_airplane_title);
		return description;
	}

}
