/*
 * Builds the tweet performer text: the post resource string, then a space and the TEXT value when
 * parameters is not null.
 */
package com.solbenia.sdk.module.twitter.description;

import android.content.Context;

import com.solbenia.ruledef.v10.PerformerDefinition;
import com.solbenia.ruledef.v10.Property;
import com.solbenia.sdk.description.DescriptionUtils;
import com.solbenia.sdk.description.PerformerDescriptor;
import com.solbenia.sdk.ResourceIds;

import java.util.List;

public class DE_PE_Tweet implements PerformerDescriptor {

	@Override
	public String getDescription(Context context,
			PerformerDefinition performerDefinition, List<Property> parameters) {

		String tweet;
		String description;

		if (parameters != null){
			tweet = DescriptionUtils.getPerformerValue("TEXT",
					performerDefinition, parameters);

			description = context.getResources().getString(
							ResourceIds.description_do_twitter_post)
							+ " " + tweet;
		} else {
			// Null parameters give the post resource string alone.
			description = context.getResources().getString(ResourceIds.description_do_twitter_post);
		}

		return description;
	}

}
