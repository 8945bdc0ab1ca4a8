/*
 * Builds the readable sentence for the space-used trigger from the space string followed by either
 * the PERCENT value or a no-parameter string.
 */
package com.solbenia.sdk.module.gdrive.description;

import android.content.Context;

import com.solbenia.ruledef.v10.Property;
import com.solbenia.ruledef.v10.TriggerDefinition;
import com.solbenia.sdk.ResourceIds;
import com.solbenia.sdk.description.DescriptionUtils;
import com.solbenia.sdk.description.TriggerDescriptor;

import java.util.List;

public class DE_TR_SpaceUsed implements TriggerDescriptor {
	
	@Override
	public String getDescription(Context context,
			TriggerDefinition triggerDefinition, List<Property> properties) {
	  
		String description = context.getResources().getString(ResourceIds.description_gdrive_space) + " ";
			
		if (properties != null) {
		    // The PERCENT value is appended as read, with no unit or formatting, so an empty value
		    // leaves only the space string and its trailing space.
		    String percentage = DescriptionUtils.getTriggerValue("PERCENT", triggerDefinition, properties);
		    description += percentage;		    
		} else {
			// A null list uses a separate resource string in place of the percentage.
			description += context.getResources().getString(ResourceIds.description_box_space_nopar);
		} 
		return description;
	}

}
