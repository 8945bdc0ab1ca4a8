/*
 * Describes a birthday trigger for a profile. With extra properties, it combines the localized
 * lead-in, the PROFILE trigger value and the birthday phrase, and adds the DAYS-BEFORE value when
 * one is set. Without them, it returns the lead-in and the parameterless birthday phrase.
 */
package com.solbenia.sdk.module.facebook.description;

import android.content.Context;

import com.solbenia.ruledef.v10.Property;
import com.solbenia.ruledef.v10.TriggerDefinition;
import com.solbenia.sdk.description.DescriptionUtils;
import com.solbenia.sdk.description.TriggerDescriptor;
import com.solbenia.sdk.ResourceIds;

import java.util.List;

public class DE_TR_Birthday implements TriggerDescriptor {

	public DE_TR_Birthday() {
	}

	@Override
	public String getDescription(Context context, TriggerDefinition def, List<Property> extra) {
		String description;
		if (extra != null) {
			String profile = DescriptionUtils.getTriggerValue("PROFILE", def, extra);
			// No space is inserted after the profile value, so the birthday resource string
			// carries any spacing.
			description = context.getResources().getString(ResourceIds.description_facebook_it) + " " + profile +
					context.getResources().getString(ResourceIds.description_facebook_birthday);

			String daysBefore = DescriptionUtils.getTriggerValue("DAYS-BEFORE", def, extra);

			// DAYS-BEFORE is added only when non-empty, followed by the birthday phrase and a
			// trailing space.
			if (!daysBefore.equals("")) {
				description += daysBefore + context.getResources().getString(ResourceIds.description_facebook_birthday) + " ";
			}

		} else {
			description = context.getResources().getString(ResourceIds.description_facebook_it) + " " +
					context.getResources().getString(ResourceIds.description_facebook_birthday_nopar);
		}
		return description;
	}
}
