/*
 * Describes the ON condition with the single localized silent-mode-on string, ignoring the
 * definition and properties; DE_TR_On uses the same resource.
 */
package com.solbenia.sdk.module.silent.description;

import android.content.Context;

import com.solbenia.ruledef.v10.ConditionDefinition;
import com.solbenia.ruledef.v10.Property;
import com.solbenia.sdk.ResourceIds;
import com.solbenia.sdk.description.ConditionDescriptor;

import java.util.List;

public class DE_CC_On implements
		ConditionDescriptor {

	@Override
	public String getDescription(Context context, ConditionDefinition mod, List<Property> list) {

		String description = context.getResources().getString(ResourceIds.description_silent_mode_on);
		
		return description;
	}

}
