/*
 * Builds a one-line, human-readable description of a "post a link" action from its LINK, CAPTION
 * and DESCRIPTION performer values, joined with localized resource strings. When no extra
 * properties are passed, it returns a generic link-post phrase with a trailing space instead.
 */
package com.solbenia.sdk.module.facebook.description;

import android.content.Context;

import com.solbenia.ruledef.v10.PerformerDefinition;
import com.solbenia.ruledef.v10.Property;
import com.solbenia.sdk.description.DescriptionUtils;
import com.solbenia.sdk.description.PerformerDescriptor;
import com.solbenia.sdk.ResourceIds;

import java.util.List;

public class DE_PE_PostLink implements PerformerDescriptor {

	public DE_PE_PostLink() {
	}

	@Override
	public String getDescription(Context context, PerformerDefinition def, List<Property> extra) {
		String description;
		// A null extra list selects the parameterless phrase. Otherwise each value is looked up by
		// key through DescriptionUtils.getPerformerValue with def and extra.
		if (extra != null) {
			String link = DescriptionUtils.getPerformerValue("LINK", def, extra);
			String caption = DescriptionUtils.getPerformerValue("CAPTION", def, extra);
			String description_ = DescriptionUtils.getPerformerValue("DESCRIPTION", def, extra);

			// No space is inserted between the caption label and the caption value, so the
			// resource string supplies any spacing.
			description = context.getResources().getString(ResourceIds.description_do_facebook_link_post) + " " + link + " " +
					context.getResources().getString(ResourceIds.description_do_facebook_link_caption) + caption;

			// The description clause is appended only when DESCRIPTION is non-empty. With an empty
			// one, the text ends right after the caption.
			if (!description_.equals("")) {
				description += " " + context.getResources().getString(ResourceIds.description_do_facebook_link_description) + " " +
						description_;
			}

		} else {
			description = context.getResources().getString(ResourceIds.description_do_facebook_a_link_post) + " ";
		}
		return description;
	}
}
