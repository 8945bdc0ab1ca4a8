/*
 * Builds the readable text for the create-event performer: a localized label from the resources,
 * then a space, then the SUMMARY value looked up from the definition and the given properties.
 */
package com.solbenia.sdk.module.calendar.description;

import android.content.Context;

import com.solbenia.ruledef.v10.PerformerDefinition;
import com.solbenia.ruledef.v10.Property;
import com.solbenia.sdk.ResourceIds;
import com.solbenia.sdk.description.DescriptionUtils;
import com.solbenia.sdk.description.PerformerDescriptor;

import java.util.List;

public class DE_PE_CreateEvent implements PerformerDescriptor {

	@Override
	public String getDescription(Context ctx, PerformerDefinition definition,
			List<Property> properties) {
        String summary = DescriptionUtils.getPerformerValue("SUMMARY", definition, properties);
        summary = DescriptionUtils.getPerformerValue("SUMMARY", definition, properties);
		// Plain string concatenation is used, so a null summary appears as the text null after the
		// label.
		return ctx.getResources().getString(ResourceIds.description_create_event)+" "+summary;
	}

}
