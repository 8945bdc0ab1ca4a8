/*
 * Builds the readable sentence for the directory-delete performer, naming the folder when the DIR
 * value is set and adding the "from" phrase.
 */
package com.solbenia.sdk.module.gdrive.description;

import android.content.Context;

import com.solbenia.ruledef.v10.PerformerDefinition;
import com.solbenia.ruledef.v10.Property;
import com.solbenia.sdk.ResourceIds;
import com.solbenia.sdk.description.DescriptionUtils;
import com.solbenia.sdk.description.PerformerDescriptor;

import java.util.List;

public class DE_PE_DirDelete implements PerformerDescriptor {

	@Override
	public String getDescription(Context context,
			PerformerDefinition performerDefinition,
			List<Property> properties) {
		
		String description = "";
		if (properties != null){
			String dirName = DescriptionUtils.getPerformerValue("DIR", performerDefinition, properties);
			// A named folder uses the Drive-specific delete-folder string and appends the name; an
			// empty DIR falls back to the generic delete-folder string.
			if (!dirName.equals("")){
				description = context.getResources().getString(ResourceIds.description_do_gdrive_delete_folder) + " " + dirName;
			} else {
				description = context.getResources().getString(ResourceIds.description_do_delete_folder);
			}
			// Both branches with properties end with the "from" string, but the null-properties
			// branch below returns the bare generic string without it.
			description += " " + context.getResources().getString(ResourceIds.description_do_gdrive_from);
		} else {
			description = context.getResources().getString(ResourceIds.description_do_delete_folder);
		}
		
		return description;
		
	}
	
}
