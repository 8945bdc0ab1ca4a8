/*
 * Describes the ON trigger with the localized silent-mode-on string alone, the resource DE_CC_On
 * also uses; the definition and properties are unused.
 */
package com.solbenia.sdk.module.silent.description;

import android.content.Context;

import com.solbenia.ruledef.v10.Property;
import com.solbenia.ruledef.v10.TriggerDefinition;
import com.solbenia.sdk.ResourceIds;
import com.solbenia.sdk.description.TriggerDescriptor;

import java.util.List;

public class DE_TR_On implements
TriggerDescriptor {
	@Override
	public String getDescription(Context context, TriggerDefinition md, List<Property> list) {
		
		String description = context.getResources().getString(ResourceIds.description_silent_mode_on);

		return description;
	}

}
