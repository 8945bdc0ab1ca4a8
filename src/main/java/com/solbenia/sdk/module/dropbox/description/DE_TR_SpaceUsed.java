/*
 * Builds a readable sentence for a storage-usage trigger: a fixed phrase followed by a space and
 * either the PERCENT trigger value or, with a null property list, a placeholder string.
 */
package com.solbenia.sdk.module.dropbox.description;

import android.content.Context;

import com.solbenia.ruledef.v10.Property;
import com.solbenia.ruledef.v10.TriggerDefinition;
import com.solbenia.sdk.ResourceIds;
import com.solbenia.sdk.description.DescriptionUtils;
import com.solbenia.sdk.description.TriggerDescriptor;

import java.util.List;

public class DE_TR_SpaceUsed implements TriggerDescriptor {

	@Override
	public String getDescription(Context context, TriggerDefinition definition,
			List<Property> properties) {
		String sDescription = "";
		String percent = "";
		if(properties!=null) {
			// The value is appended as returned, so a PERCENT of "80" gives "<space_used> 80".
			percent = DescriptionUtils.getTriggerValue("PERCENT", definition, properties);	
		} else {
			percent = context.getResources().getString(ResourceIds.description_box_space_nopar);
		}		
		sDescription = context.getResources().getString(ResourceIds.description_dropbox_space_used) + " " + percent;
		
		return sDescription;
	}
}
