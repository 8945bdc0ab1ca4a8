package com.solbenia.sdk.module.instagram.description;

import android.content.Context;

import com.solbenia.ruledef.v10.Property;
import com.solbenia.ruledef.v10.TriggerDefinition;
import com.solbenia.sdk.ResourceIds;
import com.solbenia.sdk.description.TriggerDescriptor;

import java.util.List;

public class DE_TR_New_Like implements TriggerDescriptor {

	@Override
	public String getDescription(Context context, TriggerDefinition definition, List<Property> properties) {
		// The trigger has no parameters.
		return context.getResources().getString(ResourceIds.description_instagram_new_like);
	}

}
