/*
 * Describes an app-uninstalled trigger with a single localized resource string. It ignores the
 * trigger definition and properties, so all such triggers share identical text.
 */
package com.solbenia.sdk.module.activity_manager.description;

import android.content.Context;

import com.solbenia.ruledef.v10.Property;
import com.solbenia.ruledef.v10.TriggerDefinition;
import com.solbenia.sdk.ResourceIds;
import com.solbenia.sdk.description.TriggerDescriptor;

import java.util.List;

public class DE_AppUninstalled implements TriggerDescriptor {
	@Override
	public String getDescription(Context context, TriggerDefinition td, List<Property> descriptionProperties){
		return context.getResources().getString(ResourceIds.description_activity_manager_uninstalled); 
	}
}
