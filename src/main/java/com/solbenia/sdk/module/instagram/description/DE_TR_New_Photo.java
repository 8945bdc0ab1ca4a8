package com.solbenia.sdk.module.instagram.description;

import android.content.Context;

import com.solbenia.ruledef.v10.Property;
import com.solbenia.ruledef.v10.TriggerDefinition;
import com.solbenia.sdk.ResourceIds;
import com.solbenia.sdk.description.DescriptionUtils;
import com.solbenia.sdk.description.TriggerDescriptor;

import java.util.List;

public class DE_TR_New_Photo implements TriggerDescriptor {

	@Override
	public String getDescription(Context context, TriggerDefinition definition, List<Property> properties) {
		String from = DescriptionUtils.getTriggerValue("FROM", definition, properties);
		int who = ResourceIds.description_instagram_from_nopar;
		if (from.equals("fromMe"))
			who = ResourceIds.description_instagram_me;
		else if (from.equals("fromFollowing"))
			who = ResourceIds.description_instagram_following;
		return context.getResources().getString(getMediaDescription()) + " " + context.getResources().getString(who);
	}

	/**
	 * Text naming the new media, followed by whom it comes from.
	 */
	protected int getMediaDescription() {
		return ResourceIds.description_instagram_new_photo;
	}

}
