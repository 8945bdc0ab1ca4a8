/*
 * Composes the direct-message trigger text from resource strings and the SENDER and TEXT-FILTER
 * values, borrowing the gmail and facebook phrases for the filter part. With a null parameter list
 * the result is only the message-received string and a trailing space.
 */
package com.solbenia.sdk.module.twitter.description;

import android.content.Context;

import com.solbenia.ruledef.v10.Property;
import com.solbenia.ruledef.v10.TriggerDefinition;
import com.solbenia.sdk.description.DescriptionUtils;
import com.solbenia.sdk.description.TriggerDescriptor;
import com.solbenia.sdk.ResourceIds;

import java.util.List;

public class DE_TR_DirectMessageReceived implements TriggerDescriptor {

	@Override
	public String getDescription(Context context,
			TriggerDefinition triggerDefinition, List<Property> parameters) {

		String description = context.getResources().getString(
				ResourceIds.description_twitter_message_receive) +
				" ";

		if (parameters != null) {
			String sender = DescriptionUtils.getTriggerValue("SENDER",
					triggerDefinition, parameters);
			description += context.getResources().getString(
					ResourceIds.description_time_from);
			// An empty SENDER is shown as the anyone resource string; any other value is inserted
			// as entered, each padded with spaces.
			if (sender.equals("")) {
				description += " "
						+ context.getResources().getString(
								ResourceIds.description_anyone) + " ";
			} else {
				description += " " + sender + " ";
			}

			description += context.getResources().getString(
					ResourceIds.description_gmail_including)
					+ " ";

			String filter = DescriptionUtils.getTriggerValue("TEXT-FILTER",
					triggerDefinition, parameters);
			
			// An empty filter selects the any-body string; otherwise the specific-content string,
			// a space and the filter value close the text.
			if (filter.equals("")) {
				description += context.getResources().getString(
						ResourceIds.description_gmail_any_body);
			} else {
				description += context.getResources().getString(
						ResourceIds.description_facebook_specific_content)
						+ " " + filter;
			}
		}

		return description;
	}

}
