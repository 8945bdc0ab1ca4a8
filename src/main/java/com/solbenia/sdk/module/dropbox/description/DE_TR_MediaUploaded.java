/*
 * Builds a readable sentence for a media-upload trigger from optional FILE-NAME and FILE-PATH
 * trigger values. The opening phrase comes first, the name follows only when non-empty, and the
 * path with a folder word or an any-file phrase ends it; a null list gives the opening phrase plus
 * the any-file phrase.
 */
package com.solbenia.sdk.module.dropbox.description;

import android.content.Context;

import com.solbenia.ruledef.v10.Property;
import com.solbenia.ruledef.v10.TriggerDefinition;
import com.solbenia.sdk.ResourceIds;
import com.solbenia.sdk.description.DescriptionUtils;
import com.solbenia.sdk.description.TriggerDescriptor;

import java.util.List;

public class DE_TR_MediaUploaded implements TriggerDescriptor {

	@Override
	public String getDescription(Context context, TriggerDefinition definition,
			List<Property> properties) {
		String sDescription = "";
		
		if(properties!=null) {
			String filepath = DescriptionUtils.getTriggerValue("FILE-PATH", definition, properties);
			String filename = DescriptionUtils.getTriggerValue("FILE-NAME", definition, properties);
			sDescription = context.getResources().getString(ResourceIds.description_dropbox_media_file_created) + " ";
			if(!filename.equals("")){ 
				sDescription = sDescription + context.getResources().getString(ResourceIds.description_named) + " ";
				sDescription = sDescription + filename + " ";
			}
			// Unlike the other file triggers, no separate created phrase sits between name and
			// path; for name "v.mp4" and path "/cam" the result is "<media_created> <named> v.mp4
			// /cam <folder>".
			if(!filepath.equals(""))
				sDescription = sDescription + filepath + " " + context.getResources().getString(ResourceIds.description_folder);
			else
				sDescription = sDescription + context.getResources().getString(ResourceIds.description_data_file_any);
		} else {
			sDescription = context.getResources().getString(ResourceIds.description_dropbox_media_file_created) + " ";
			sDescription = sDescription + context.getResources().getString(ResourceIds.description_data_file_any);
		}
		
		return sDescription;
	}
}
