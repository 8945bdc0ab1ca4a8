/*
 * Composes the new-tweet trigger text from resource strings plus the USERID, HASHTAG,
 * MENTIONED-USERID and TEXT-FILTER values in that order. Each part is worded differently, or left
 * out, when its value is empty. With a null parameter list only the new-tweet string and a
 * trailing space are returned.
 */
package com.solbenia.sdk.module.twitter.description;

import android.content.Context;

import com.solbenia.ruledef.v10.Property;
import com.solbenia.ruledef.v10.TriggerDefinition;
import com.solbenia.sdk.description.DescriptionUtils;
import com.solbenia.sdk.description.TriggerDescriptor;
import com.solbenia.sdk.ResourceIds;

import java.util.List;

public class DE_TR_NewTweet implements TriggerDescriptor {

	@Override
	public String getDescription(Context context,
			TriggerDefinition triggerDefinition, List<Property> parameters) {

		String description = context.getResources().getString(
				ResourceIds.description_twitter_new_tweet) + 
				" ";

		if (parameters != null) {
			String userId = DescriptionUtils.getTriggerValue("USERID",
					triggerDefinition, parameters);
			description += context.getResources().getString(
					ResourceIds.description_time_from) + " ";
			if (userId.equals("")) {
				description += context.getResources().getString(
						ResourceIds.description_anyone) + " ";
			} else {
				description += userId + " ";
			}

			description += context.getResources().getString(
					ResourceIds.description_gmail_including) + " ";

			String hashTag = DescriptionUtils.getTriggerValue("HASHTAG",
					triggerDefinition, parameters);
			// Example: HASHTAG "#news" and "news" both give the hashtag string followed directly
			// by "news", with no space between, and only the first # is removed. The previous part
			// already ends in a space, so the leading " " here yields two spaces.
			if (!hashTag.equals("")){
				if(hashTag.startsWith("#"))
				description += " "
						+ context.getResources().getString(
								ResourceIds.description_twitter_hastag) 
								+ hashTag.replaceFirst("#", "") + " ";
				else
					description += " "
							+ context.getResources().getString(
									ResourceIds.description_twitter_hastag) 
									+ hashTag + " ";
			}

			String mentionedUserId = DescriptionUtils.getTriggerValue("MENTIONED-USERID",
					triggerDefinition, parameters);
			// An empty mentioned id adds nothing; otherwise the mentioned string and the id are
			// appended.
			if (!mentionedUserId.equals("")){
				description += " "
						+ context.getResources().getString(
								ResourceIds.description_twitter_mentioned) + " " + mentionedUserId + " ";
			}

			String filter = DescriptionUtils.getTriggerValue("TEXT-FILTER",
					triggerDefinition, parameters);
			
			// The filter part always comes last, either the any-body string or the body string, a
			// space and the filter.
			if (filter.equals("")) {
				description += context.getResources().getString(
						ResourceIds.description_gmail_any_body);
			} else {
				description += 	context.getResources().getString(
						ResourceIds.description_gmail_body) + 
						" " + filter;
			}
		}

		return description;
	}

}
