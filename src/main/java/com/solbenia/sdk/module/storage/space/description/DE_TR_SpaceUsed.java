/*
 * Describes the space-used trigger as the space-used label, one space, and then either the
 * configured PERCENT value text or, when there is no configuration, a no-parameter phrase. Both
 * branches share the same prefix and separator.
 */
package com.solbenia.sdk.module.storage.space.description;

import android.content.Context;

import com.solbenia.ruledef.v10.Property;
import com.solbenia.ruledef.v10.TriggerDefinition;
import com.solbenia.sdk.description.DescriptionUtils;
import com.solbenia.sdk.description.TriggerDescriptor;
import com.solbenia.sdk.ResourceIds;

import java.util.List;

public class DE_TR_SpaceUsed implements TriggerDescriptor {

	@Override
	public String getDescription(Context context, TriggerDefinition triggerDefinition,
			List<Property> triggerConfig) {

		final String descr;
		
		if(triggerConfig != null) {
			descr = DescriptionUtils.getTriggerValue("PERCENT",triggerDefinition,triggerConfig);
		}
		else {
			descr = context.getResources().getString(ResourceIds.description_box_space_nopar);
		}
		
		return context.getResources().getString(ResourceIds.description_dropbox_space_used) + " " + 
				descr;
	}

}
