/*
 * Supplies the description of the vertical-shake trigger by reading one localized string resource.
 * The trigger definition and property list are not consulted, so every instance gets the same
 * text.
 */
package com.solbenia.sdk.module.shake.description;

import android.content.Context;

import com.solbenia.ruledef.v10.Property;
import com.solbenia.ruledef.v10.TriggerDefinition;
import com.solbenia.sdk.ResourceIds;
import com.solbenia.sdk.description.TriggerDescriptor;

import java.util.List;

public class DE_TR_ShakeVertical implements
		TriggerDescriptor {

	@Override
	public String getDescription(Context context, TriggerDefinition md, List<Property> list) {
		
		String description = context.getResources().getString(ResourceIds.description_shake_vertical);
		
		return description;
	}

}
