/*
 * Builds the favorite performer text: the favorite resource string, a space and the TWEET
 * parameter value when a parameter list is given. When the list is null it uses a separate
 * no-parameter resource string instead.
 */
package com.solbenia.sdk.module.twitter.description;

import android.content.Context;

import com.solbenia.ruledef.v10.PerformerDefinition;
import com.solbenia.ruledef.v10.Property;
import com.solbenia.sdk.description.DescriptionUtils;
import com.solbenia.sdk.description.PerformerDescriptor;
import com.solbenia.sdk.ResourceIds;

import java.util.List;

public class DE_PE_Favorite implements PerformerDescriptor {

	@Override
	public String getDescription(Context context,
			PerformerDefinition performerDefinition, List<Property> parameters) {

		String description;
		
		if (parameters != null){
			String tweet = DescriptionUtils.getPerformerValue("TWEET",
					performerDefinition, parameters);
	
			description = context.getResources().getString(
							ResourceIds.description_do_twitter_favorite)
							+ " " + tweet;
		} else {
			description = context.getResources().getString(ResourceIds.description_do_twitter_favorite_nopar);
		}

		return description;
	}

}
