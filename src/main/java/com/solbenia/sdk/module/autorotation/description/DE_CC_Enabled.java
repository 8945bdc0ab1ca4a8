/*
 * Describes the auto-rotate-on condition with one fixed localized string,
 * description_cc_autorotate_on. The condition definition and overridden properties are not read,
 * so every use shows the same text.
 */
package com.solbenia.sdk.module.autorotation.description;

import android.content.Context;

import com.solbenia.ruledef.v10.ConditionDefinition;
import com.solbenia.ruledef.v10.Property;
import com.solbenia.sdk.ResourceIds;
import com.solbenia.sdk.description.ConditionDescriptor;

import java.util.List;

public class DE_CC_Enabled implements ConditionDescriptor {

	@Override
	public String getDescription(Context context, ConditionDefinition cd,  List<Property> overriddenProperties) {
		return context.getResources().getString(
				ResourceIds.description_cc_autorotate_on);
	}

}
