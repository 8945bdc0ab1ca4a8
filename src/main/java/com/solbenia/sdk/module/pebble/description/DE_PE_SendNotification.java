/*
 * Describes a send-notification performer. It starts from a fixed localized label and, when
 * properties are given, appends the TITLE and BODY performer values, each after its own localized
 * prefix.
 */
package com.solbenia.sdk.module.pebble.description;

import android.content.Context;

import com.solbenia.ruledef.v10.PerformerDefinition;
import com.solbenia.ruledef.v10.Property;
import com.solbenia.sdk.ResourceIds;
import com.solbenia.sdk.description.DescriptionUtils;
import com.solbenia.sdk.description.PerformerDescriptor;

import java.util.List;

public class DE_PE_SendNotification implements PerformerDescriptor {

	@Override
	public String getDescription(Context context, PerformerDefinition definition, List<Property> properties) {
		String desc = context.getResources().getString(ResourceIds.description_do_pebble_notification);
		// With null properties the bare label is returned and DescriptionUtils is never consulted.
		if (properties != null) {
			String title;
			String message;
			title = DescriptionUtils.getPerformerValue("TITLE", definition, properties);
			message = DescriptionUtils.getPerformerValue("BODY", definition, properties);
			// Empty parts are skipped: title "Hi" with body "" gives label + " - " + title prefix
			// + " Hi", with no comma part. Both values must be non-null here because equals is
			// called on them.
			if (!title.equals(""))
				desc += " - " + context.getResources().getString(ResourceIds.description_do_notification_title) + " " + title;
			if (!message.equals(""))
				desc += ", " + context.getResources().getString(ResourceIds.description_do_notification_message) + " " + message;
		}
		return desc;
	}

}
