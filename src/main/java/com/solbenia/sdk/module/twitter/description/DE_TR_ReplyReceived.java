/*
 * Composes the text for the reply-received trigger from the same USERID and TEXT-FILTER parameters
 * that TR_ReplyReceived declares. The reply string is followed by the from string, then either the
 * USERID value or the anyone string. It ends with either the body string and the filter or, for an
 * empty filter, the any-body string. A null parameter list yields only the reply string and a
 * space.
 */
package com.solbenia.sdk.module.twitter.description;

import android.content.Context;

import com.solbenia.ruledef.v10.Property;
import com.solbenia.ruledef.v10.TriggerDefinition;
import com.solbenia.sdk.description.DescriptionUtils;
import com.solbenia.sdk.description.TriggerDescriptor;
import com.solbenia.sdk.ResourceIds;

import java.util.List;

public class DE_TR_ReplyReceived implements TriggerDescriptor {

	@Override
	public String getDescription(Context context,
			TriggerDefinition triggerDefinition, List<Property> parameters) {
		
		String description = context.getResources().getString(
				ResourceIds.description_twitter_reply) + " ";
		if (parameters != null) {
			String userID = DescriptionUtils.getTriggerValue("USERID",
					triggerDefinition, parameters);
			description += context.getResources().getString(
					ResourceIds.description_time_from) 
					+ " ";
			
			// USERID is shown exactly as entered, so a leading @ stays here even though
			// TR_ReplyReceived strips it before querying.
			if (userID.equals("")) {
				description += context.getResources().getString(
							ResourceIds.description_anyone)
							+ " ";
			} else {
				description += userID + " ";
			}
			
			String filter = DescriptionUtils.getTriggerValue("TEXT-FILTER", 
					triggerDefinition, parameters);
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
