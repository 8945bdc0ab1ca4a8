/*
 * Builds the reply performer text as the reply resource string, the USERID value, the say resource
 * string and the TEXT value, joined by single spaces. Unlike the other performer descriptors, it
 * passes parameters to DescriptionUtils.getPerformerValue without a null check.
 */
package com.solbenia.sdk.module.twitter.description;

import android.content.Context;

import com.solbenia.ruledef.v10.PerformerDefinition;
import com.solbenia.ruledef.v10.Property;
import com.solbenia.sdk.description.DescriptionUtils;
import com.solbenia.sdk.description.PerformerDescriptor;
import com.solbenia.sdk.ResourceIds;

import java.util.List;

public class DE_PE_Reply implements PerformerDescriptor {

	@Override
	public String getDescription(Context context,
			PerformerDefinition performerDefinition, List<Property> parameters) {

		String description;

		String userId = DescriptionUtils.getPerformerValue("USERID",
				performerDefinition, parameters);
		String message = DescriptionUtils.getPerformerValue("TEXT",
				performerDefinition, parameters);

		description = context.getResources().getString(
						ResourceIds.description_do_twitter_reply)
						+ " " + userId + " " + context.getResources().getString(
						ResourceIds.description_do_twitter_say) + " " + message;
		
		return description;
	}

}
