/*
 * Builds the readable sentence for the directory-added trigger: the directory word, an optional
 * name clause from DIR-NAME, then the added phrase.
 */
package com.solbenia.sdk.module.gdrive.description;

import android.content.Context;

import com.solbenia.ruledef.v10.Property;
import com.solbenia.ruledef.v10.TriggerDefinition;
import com.solbenia.sdk.ResourceIds;
import com.solbenia.sdk.description.DescriptionUtils;
import com.solbenia.sdk.description.TriggerDescriptor;

import java.util.List;

public class DE_TR_DirAdded implements TriggerDescriptor {
	
	@Override
	public String getDescription(Context context,
			TriggerDefinition triggerDefinition, List<Property> properties) {
		// The leading text and its trailing space are set before the properties are checked, so
		// they appear even when the list is null.
		String description = context.getResources().getString(ResourceIds.description_gdrive_dir) + " ";
        if (properties!=null) {
            String name = DescriptionUtils.getTriggerValue("DIR-NAME", triggerDefinition, properties);
            // An empty DIR-NAME adds nothing, so the result is the directory word, a space, the
            // added string and a final space.
            if (!name.equals("")){
            	description += context.getResources().getString(ResourceIds.description_named) + " " + name;
            } 
        }
        description += context.getResources().getString(ResourceIds.description_gdrive_dir_add) + " ";
        return description;
	}

}
