/*
 * Builds the text for the turn-on action by joining the localized description_do_power_on string,
 * a single space and the localized module title. The performer definition and overridden
 * properties are not read.
 */
package com.solbenia.sdk.module.autorotation.description;

import android.content.Context;

import com.solbenia.ruledef.v10.PerformerDefinition;
import com.solbenia.ruledef.v10.Property;
import com.solbenia.sdk.ResourceIds;
import com.solbenia.sdk.description.PerformerDescriptor;

import java.util.List;

public class DE_PE_On implements PerformerDescriptor {

	@Override
	public String getDescription(Context context, PerformerDefinition pd, List<Property> overriddenProperties) {
		return context.getResources().getString(ResourceIds.description_do_power_on) + " "
				+ context.getResources().getString(ResourceIds.mod_autorotation_title);
	}

}
