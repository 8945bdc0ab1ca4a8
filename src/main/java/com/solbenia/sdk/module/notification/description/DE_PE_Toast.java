/*
 * Builds the localized description for the toast performer. It starts from the base toast string
 * and extends it with the TEXT value when properties are supplied and that value is not empty.
 */
package com.solbenia.sdk.module.notification.description;

import android.content.Context;

import com.solbenia.ruledef.v10.PerformerDefinition;
import com.solbenia.ruledef.v10.Property;
import com.solbenia.sdk.description.DescriptionUtils;
import com.solbenia.sdk.description.PerformerDescriptor;
import com.solbenia.sdk.ResourceIds;

import java.util.List;

public class DE_PE_Toast implements PerformerDescriptor {

	@Override
	public String getDescription(Context context,
			PerformerDefinition performerDefinition, List<Property> properties) {
		
		// Without properties no TEXT value can be looked up, so only the base string is returned.
		if( properties == null )
		{
			String description = context.getResources().getString(ResourceIds.description_do_toast);
			return description;
		}
		
		String text = DescriptionUtils.getPerformerValue("TEXT", performerDefinition, properties);
		
		String description = context.getResources().getString(ResourceIds.description_do_toast);
		// For example, a TEXT of hello yields the base string, a space, the reporting string, a
		// space and hello. An empty TEXT leaves the base string unchanged.
		if( !text.equals("") )
		{
			description += " " + context.getResources().getString(ResourceIds.description_do_toast_reporting) + " " + text;
		}
		return description;
	}

}
