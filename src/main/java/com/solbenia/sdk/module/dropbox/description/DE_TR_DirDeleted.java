/*
 * Builds a readable sentence for a folder-deleted trigger from optional DIR-PATH and DIR-NAME
 * trigger values, following the same layout as the folder-created descriptor with a deletion
 * phrase in the middle. A null property list yields a fixed generic sentence.
 */
package com.solbenia.sdk.module.dropbox.description;

import android.content.Context;

import com.solbenia.ruledef.v10.Property;
import com.solbenia.ruledef.v10.TriggerDefinition;
import com.solbenia.sdk.ResourceIds;
import com.solbenia.sdk.description.DescriptionUtils;
import com.solbenia.sdk.description.TriggerDescriptor;

import java.util.List;

public class DE_TR_DirDeleted implements TriggerDescriptor {

	@Override
	public String getDescription(Context context, TriggerDefinition definition,
			List<Property> properties) {
		String sDescription = "";
		
		if(properties!=null) {
			String filepath = DescriptionUtils.getTriggerValue("DIR-PATH", definition, properties);
			String filename = DescriptionUtils.getTriggerValue("DIR-NAME", definition, properties);
			sDescription = context.getResources().getString(ResourceIds.description_dropbox_folder) + " ";
			// An empty name skips the naming phrase entirely, so the sentence goes straight from
			// the folder phrase to the deletion phrase.
			if(!filename.equals("")){ 
				sDescription = sDescription + context.getResources().getString(ResourceIds.description_named) + " ";
				sDescription = sDescription + filename + " ";
			}
			sDescription = sDescription + context.getResources().getString(ResourceIds.description_dropbox_folder_delete) + " ";
			// For path "/old" and an empty name the result is "<folder> <folder_delete> /old"; an
			// empty path uses the description_data_file_any string instead.
			if(!filepath.equals(""))
				sDescription = sDescription + filepath;
			else
				sDescription = sDescription + context.getResources().getString(ResourceIds.description_data_file_any);
		} else {
			sDescription = context.getResources().getString(ResourceIds.description_dropbox_folder) + " "; 
			sDescription = sDescription + context.getResources().getString(ResourceIds.description_gdrive_dir_deleted);
		}
		return sDescription;
	}
}
