/*
 * Builds the description of the watch-notification performer: a localized base sentence, followed
 * by the configured title and message when the rule supplies them.
 */
package com.solbenia.module.watchphone.descriptions;

import android.content.Context;

import com.solbenia.ruledef.v10.PerformerDefinition;
import com.solbenia.ruledef.v10.Property;
import com.solbenia.sdk.ResourceIds;
import com.solbenia.sdk.description.DescriptionUtils;
import com.solbenia.sdk.description.PerformerDescriptor;

import java.util.List;

public class PerformerDescription implements PerformerDescriptor {

	@Override
	public String getDescription(Context context, PerformerDefinition def, List<Property> properties) {
		String description = context.getResources().getString(ResourceIds.description_do_watch_notification); 
		// With a null property list only the base sentence is returned.
		if (properties != null) {
			String title = DescriptionUtils.getPerformerValue("TITLE", def, properties);
			String message = DescriptionUtils.getPerformerValue("MESSAGE", def, properties);
			// Each part is appended only when non-empty, so title "Hi" with an empty message gives
			// base + " " + title label + " Hi". getPerformerValue must return non-null, or equals
			// throws.
			if(!title.equals("")) {
				description += " " + context.getResources().getString(ResourceIds.description_do_notification_title) + " " + title;
			}
			if(!message.equals("")) {
				description += " " + context.getResources().getString(ResourceIds.description_do_notification_message) + " " + message;
			}
		}				
		return description;
	}
}
