/*
 * Supplies the description object for the file-modified trigger; getDescription returns null for
 * every input and does not read the context or properties.
 */
package com.solbenia.sdk.module.gdrive.description;

import android.content.Context;

import com.solbenia.ruledef.v10.Property;
import com.solbenia.ruledef.v10.TriggerDefinition;
import com.solbenia.sdk.description.TriggerDescriptor;

import java.util.List;

public class DE_TR_FileModified implements TriggerDescriptor {
	
	@Override
	public String getDescription(Context context,
			TriggerDefinition triggerDefinition, List<Property> properties) {
		return null;
	}

}
