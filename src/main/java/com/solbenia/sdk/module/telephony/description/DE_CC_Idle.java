/*
 * Describes the idle condition with one fixed localized string. The definition and properties are
 * ignored, so every idle condition reads the same.
 */
package com.solbenia.sdk.module.telephony.description;

import android.content.Context;

import com.solbenia.ruledef.v10.ConditionDefinition;
import com.solbenia.ruledef.v10.Property;
import com.solbenia.sdk.ResourceIds;
import com.solbenia.sdk.description.ConditionDescriptor;

import java.util.List;

public class DE_CC_Idle implements ConditionDescriptor {

	@Override
	public String getDescription(Context context, ConditionDefinition definition, List<Property> properties) {
			return context.getResources().getString(ResourceIds.description_telephony_idle);
	}
}
