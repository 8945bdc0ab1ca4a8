/*
 * Describes the brightness performer. With properties, it appends the VALUE performer value to a
 * localized label; with null properties, it returns a separate no-parameter label.
 */
package com.solbenia.sdk.module.screen.description;

import android.content.Context;

import com.solbenia.ruledef.v10.PerformerDefinition;
import com.solbenia.ruledef.v10.Property;
import com.solbenia.sdk.ResourceIds;
import com.solbenia.sdk.description.DescriptionUtils;
import com.solbenia.sdk.description.PerformerDescriptor;

import java.util.List;

public class DE_PE_Brightness implements PerformerDescriptor {

	@Override
	public String getDescription(Context context, PerformerDefinition definition, List<Property> properties) {
		String desc;

		// Null properties is the only case that selects the no-parameter text.
		if (properties != null) {
			String value = DescriptionUtils.getPerformerValue("VALUE", definition, properties);
			desc = context.getResources().getString(ResourceIds.description_do_brightness) + " " + value;
		} else {
			desc = context.getResources().getString(ResourceIds.description_do_brightness_nopar);
		}

		return desc;
	}
}
