/*
 * Describes a status-update trigger by naming whose status is watched, then saying whether any
 * content or only specific content matches, based on the TEXT-FILTER trigger value. Without extra
 * properties, it returns only the status phrase with a trailing space.
 */
package com.solbenia.sdk.module.facebook.description;

import android.content.Context;

import com.solbenia.ruledef.v10.Property;
import com.solbenia.ruledef.v10.TriggerDefinition;
import com.solbenia.sdk.description.DescriptionUtils;
import com.solbenia.sdk.description.TriggerDescriptor;
import com.solbenia.sdk.ResourceIds;

import java.util.List;

public class DE_TR_StatusUpdate implements TriggerDescriptor {

	@Override
	public String getDescription(Context context, TriggerDefinition def, List<Property> extra) {
		String description;
		if (extra != null) {
			String profile = DescriptionUtils.getTriggerValue("PROFILE", def, extra);

			// An empty PROFILE falls back to the localized "me" string, so the description always
			// starts with a subject.
			if (profile.equals("")) {
				profile = context.getResources().getString(ResourceIds.description_facebook_status_me);
			}
			description = profile + " " + context.getResources().getString(ResourceIds.description_facebook_status) + " ";

			String text = DescriptionUtils.getTriggerValue("TEXT-FILTER", def, extra);
			// An empty TEXT-FILTER selects the any-content phrase, and a non-empty one selects the
			// specific-content phrase. The filter text itself never appears in the description.
			if (text.equals("")) {
				description += context.getResources().getString(ResourceIds.description_gmail_any_body);
			} else {
				description += context.getResources().getString(ResourceIds.description_facebook_specific_content);
			}

		} else {
			description = context.getResources().getString(ResourceIds.description_facebook_status) + " ";
		}
		return description;
	}
}
