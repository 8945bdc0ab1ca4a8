/*
 * Builds the ON action's description by joining the localized power-on phrase and the module title
 * with one space; the definition and properties are unused.
 */
package com.solbenia.sdk.module.silent.description;

import android.content.Context;

import com.solbenia.ruledef.v10.PerformerDefinition;
import com.solbenia.ruledef.v10.Property;
import com.solbenia.sdk.ResourceIds;
import com.solbenia.sdk.description.PerformerDescriptor;

import java.util.List;

public class DE_PE_On implements
		PerformerDescriptor {

	@Override
	public String getDescription(Context context, PerformerDefinition md,
			List<Property> list) {

		String description = context.getResources().getString(ResourceIds.description_do_power_on);
		// If the strings were "Turn on" and "Silent", the result would be "Turn on Silent".
		description += " " + context.getResources().getString(ResourceIds.mod_silent_title);
		return description;
	}

}
