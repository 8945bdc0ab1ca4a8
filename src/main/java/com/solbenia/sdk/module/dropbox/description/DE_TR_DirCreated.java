/*
 * Builds a readable sentence for a folder-created trigger from DIR-PATH and DIR-NAME values read
 * with DescriptionUtils.getTriggerValue. Each value is optional: an empty name drops the naming
 * phrase, and an empty path is replaced by an any-location phrase. A null property list yields a
 * fixed generic sentence.
 */
package com.solbenia.sdk.module.dropbox.description;

import android.content.Context;

import com.solbenia.ruledef.v10.Property;
import com.solbenia.ruledef.v10.TriggerDefinition;
import com.solbenia.sdk.ResourceIds;
import com.solbenia.sdk.description.DescriptionUtils;
import com.solbenia.sdk.description.TriggerDescriptor;

import java.util.List;

public class DE_TR_DirCreated implements TriggerDescriptor {
	
	@Override
	public String getDescription(Context context, TriggerDefinition definition,
			List<Property> properties) {
		String sDescription = "";
		
		if(properties!=null) {
			String filepath = DescriptionUtils.getTriggerValue("DIR-PATH", definition, properties);
			String filename = DescriptionUtils.getTriggerValue("DIR-NAME", definition, properties);
			sDescription = context.getResources().getString(ResourceIds.description_dropbox_folder) + " ";
			// Only a non-empty name adds "<named> name "; its trailing space keeps the next phrase
			// separated.
			if(!filename.equals("")){ 
				sDescription = sDescription + context.getResources().getString(ResourceIds.description_named) + " ";
				sDescription = sDescription + filename + " ";
			}
			sDescription = sDescription + context.getResources().getString(ResourceIds.description_dropbox_folder_created) + " ";
			// For name "X" and an empty path the result is "<folder> <named> X <folder_created>
			// <dir_any>".
			if(!filepath.equals(""))
				sDescription = sDescription + filepath;
			else
				sDescription = sDescription + context.getResources().getString(ResourceIds.description_data_dir_any);
		} else {
			sDescription = context.getResources().getString(ResourceIds.description_dropbox_folder) + " "; 
			sDescription = sDescription + context.getResources().getString(ResourceIds.description_gdrive_dir_add);
		}
		
		return sDescription;
	}
}
