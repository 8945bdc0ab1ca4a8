/*
 * Describes the status-bar performer with one fixed localized string, ignoring the definition and
 * properties, so the TITLE and MESSAGE values never appear in the description.
 */
package com.solbenia.sdk.module.notification.description;

import android.content.Context;

import com.solbenia.ruledef.v10.PerformerDefinition;
import com.solbenia.ruledef.v10.Property;
import com.solbenia.sdk.description.PerformerDescriptor;
import com.solbenia.sdk.ResourceIds;

import java.util.List;

public class DE_PE_StatusBar implements PerformerDescriptor {

	@Override
	public String getDescription(Context context,
			PerformerDefinition performerDefinition, List<Property> properties) {
		
		
		String description = context.getResources().getString(ResourceIds.description_do_notification);
		return description;
	}

}
