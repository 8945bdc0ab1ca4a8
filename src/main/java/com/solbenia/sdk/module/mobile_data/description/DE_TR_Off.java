/*
 * Builds the display text for a mobile-data "off" trigger from one localized string, the same
 * resource the matching condition description uses.
 */
package com.solbenia.sdk.module.mobile_data.description;

import android.content.Context;
import android.content.res.Resources;

import com.solbenia.ruledef.v10.Property;
import com.solbenia.ruledef.v10.TriggerDefinition;
import com.solbenia.sdk.description.TriggerDescriptor;
import com.solbenia.sdk.ResourceIds;

import java.util.List;

public class DE_TR_Off implements TriggerDescriptor {

	public DE_TR_Off() {}
	
	/**
	 * Definition and variables are ignored, so every trigger instance gets identical text.
	 */
	@Override
	public String getDescription(Context context,
			TriggerDefinition definition, List<Property> variables) {

		Resources r = context.getResources();
		StringBuilder sb = new StringBuilder();

		sb.append(r.getString(ResourceIds.description_mobiledata_off));

		return sb.toString();

	}

}
