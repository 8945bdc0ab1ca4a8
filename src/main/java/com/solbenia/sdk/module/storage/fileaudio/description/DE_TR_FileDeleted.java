/*
 * Builds the sentence for a file-deleted rule trigger in the same order as the added one: audio
 * text, an optional named clause, deleted text, then either the given path or the any-file text.
 */
package com.solbenia.sdk.module.storage.fileaudio.description;

import android.content.Context;

import com.solbenia.ruledef.v10.Property;
import com.solbenia.ruledef.v10.TriggerDefinition;
import com.solbenia.sdk.ResourceIds;
import com.solbenia.sdk.description.DescriptionUtils;
import com.solbenia.sdk.description.TriggerDescriptor;

import java.util.List;

public class DE_TR_FileDeleted implements TriggerDescriptor{

	@Override
	public String getDescription(Context context, TriggerDefinition ruleTrigger, List<Property> instanceProperties) {
		String result;
		
		// Without instance properties, the result is only the audio text followed by the generic
		// deleted template, and no trigger values are looked up.
		if(instanceProperties == null){
			result = context.getResources().getString(ResourceIds.description_data_file_audio) + " ";
			result += context.getResources().getString(ResourceIds.description_gdrive_dir_deleted);
		}
		else{
			String fileUri = DescriptionUtils.getTriggerValue("FILE-PATH", ruleTrigger, instanceProperties);
			String description;
			
			description = context.getResources().getString(ResourceIds.description_data_file_audio) + " ";

			String fileName = DescriptionUtils.getTriggerValue("FILE-NAME", ruleTrigger, instanceProperties);
			if(!fileName.equals(""))
				description += context.getResources().getString(ResourceIds.description_named) + " " + fileName + " ";
			
			description += context.getResources().getString(ResourceIds.description_data_file_deleted)+ " ";
			
			// An empty FILE-PATH value is shown as the any-file phrase instead of a path, just as
			// an empty FILE-NAME omits the named clause above.
			if(!fileUri.equals(""))
				description += context.getResources().getString(ResourceIds.description_data_file_spec)+ " " + fileUri;
			else
				description += context.getResources().getString(ResourceIds.description_data_file_any);
			
			result = description;
		}
		return result;
	}

}
