/*
 * Describes an airplane-mode condition with the fixed localized "off" text; the context is used
 * only to reach resources, while the condition definition and properties are ignored.
 */
package com.solbenia.sdk.module.airplane.description;

import android.content.Context;

import com.solbenia.ruledef.v10.ConditionDefinition;
import com.solbenia.ruledef.v10.Property;
import com.solbenia.sdk.ResourceIds;
import com.solbenia.sdk.description.ConditionDescriptor;

import java.util.List;

public class DE_CC_Off implements ConditionDescriptor {
	
	@Override
	public String getDescription(Context context, ConditionDefinition conditionDef, List<Property> properties) {
		// This is the same resource the off trigger's description uses, so the condition and the
		// trigger read alike.
		String description = context.getResources().getString(ResourceIds.description_airplane_off);
	    return description;
	}

}
