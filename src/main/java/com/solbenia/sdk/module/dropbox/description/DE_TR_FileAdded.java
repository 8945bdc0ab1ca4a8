/*
 * Builds a readable sentence for a file-added trigger from optional FILE-PATH and FILE-NAME
 * trigger values read with DescriptionUtils. The name adds a naming phrase only when non-empty,
 * and a non-empty path is followed by a folder word, while an empty one becomes an any-location
 * phrase. A null property list gives a generic sentence.
 */
package com.solbenia.sdk.module.dropbox.description;

import android.content.Context;

import com.solbenia.ruledef.v10.Property;
import com.solbenia.ruledef.v10.TriggerDefinition;
import com.solbenia.sdk.ResourceIds;
import com.solbenia.sdk.description.DescriptionUtils;
import com.solbenia.sdk.description.TriggerDescriptor;

import java.util.List;

public class DE_TR_FileAdded implements TriggerDescriptor {

	@Override
	public String getDescription(Context context, TriggerDefinition definition,
			List<Property> properties) {
		String sDescription = "";
		
		if(properties!=null) {
			String filepath = DescriptionUtils.getTriggerValue("FILE-PATH", definition, properties);
			String filename = DescriptionUtils.getTriggerValue("FILE-NAME", definition, properties);
			sDescription = context.getResources().getString(ResourceIds.description_dropbox_file) + " ";
			if(!filename.equals("")){ 
				sDescription = sDescription + context.getResources().getString(ResourceIds.description_named) + " ";
				sDescription = sDescription + filename + " ";
			}
			sDescription = sDescription + context.getResources().getString(ResourceIds.description_dropbox_file_created) + " ";
			if(!filepath.equals(""))
				sDescription = sDescription + filepath + " " + context.getResources().getString(ResourceIds.description_folder);
			else
				sDescription = sDescription + context.getResources().getString(ResourceIds.description_data_dir_any);
		} else {
			// The null-list sentence reuses the same file phrase as the branch above.
			sDescription = context.getResources().getString(ResourceIds.description_dropbox_file) + " "; 
			sDescription = sDescription + context.getResources().getString(ResourceIds.description_gdrive_dir_add);
		}
		
		return sDescription;
	}
}
