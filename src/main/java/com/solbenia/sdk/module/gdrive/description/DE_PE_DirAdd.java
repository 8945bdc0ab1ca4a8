/*
 * Builds the readable sentence for the directory-create performer from localized strings, naming
 * the folder when the DIR value is set.
 */
package com.solbenia.sdk.module.gdrive.description;

import android.content.Context;

import com.solbenia.ruledef.v10.PerformerDefinition;
import com.solbenia.ruledef.v10.Property;
import com.solbenia.sdk.ResourceIds;
import com.solbenia.sdk.description.DescriptionUtils;
import com.solbenia.sdk.description.PerformerDescriptor;

import java.util.List;

public class DE_PE_DirAdd implements PerformerDescriptor {

	@Override
	public String getDescription(Context context,
			PerformerDefinition performerDefinition,
			List<Property> properties) {
		
		String description = "";
		// A null list and an empty DIR value give the same text: the create word, a space, then
		// the generic directory word.
		if (properties != null){
			String dirName = DescriptionUtils.getPerformerValue("DIR", performerDefinition, properties);
			description += context.getResources().getString(ResourceIds.description_do_create);
			// An empty string marks an unset value, so a DIR of "Photos" gives the create word
			// followed by " Photos".
			if (!dirName.equals("")){
				description += " " + dirName;
			} else {
				description += " " + context.getResources().getString(ResourceIds.description_gdrive_dir);
			}
		} else {
			description += context.getResources().getString(ResourceIds.description_do_create) + " ";
			description += context.getResources().getString(ResourceIds.description_gdrive_dir);
		}
		
		return description;
		
	}
	
}
