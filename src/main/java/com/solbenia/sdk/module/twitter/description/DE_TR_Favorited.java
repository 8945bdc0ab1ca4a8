/*
 * Returns the favorited resource string with a trailing space. The definition and parameters are
 * ignored, so every favorited trigger gets the same text.
 */
package com.solbenia.sdk.module.twitter.description;

import android.content.Context;

import com.solbenia.ruledef.v10.Property;
import com.solbenia.ruledef.v10.TriggerDefinition;
import com.solbenia.sdk.description.TriggerDescriptor;
import com.solbenia.sdk.ResourceIds;

import java.util.List;

public class DE_TR_Favorited implements TriggerDescriptor {

	@Override
	public String getDescription(Context context,
			TriggerDefinition triggerDefinition, List<Property> parameters) {

		String description = context.getResources().getString(
				ResourceIds.description_twitter_favorited) + 
				" ";

		return description;
	}

}
