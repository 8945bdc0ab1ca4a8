/*
 * Builds the readable text for a video-file "added" trigger from string resources and the
 * trigger's configured FILE-NAME and FILE-PATH values. When a configuration is present, the text
 * joins the video-file label, an optional name clause, the created label, and a path clause. When
 * there is no configuration, it falls back to the video-file label plus a generic added phrase.
 */
package com.solbenia.sdk.module.storage.filevideo.description;

import android.content.Context;

import com.solbenia.ruledef.v10.Property;
import com.solbenia.ruledef.v10.TriggerDefinition;
import com.solbenia.sdk.description.DescriptionUtils;
import com.solbenia.sdk.description.TriggerDescriptor;
import com.solbenia.sdk.ResourceIds;

import java.util.List;

public class DE_TR_FileAdded implements TriggerDescriptor {

	@Override
	public String getDescription(Context context, TriggerDefinition triggerDefinition,
			List<Property> triggerConfig) {

		final String descr;
		
		if(triggerConfig != null) {
			final String path = DescriptionUtils.getTriggerValue("FILE-PATH",triggerDefinition,triggerConfig);

			// An empty FILE-NAME drops the whole name clause, including its trailing space. An
			// empty FILE-PATH picks the "any" wording. Otherwise the path follows the spec label,
			// so path DCIM ends the text with the spec label, a space and DCIM.
			descr =
					context.getResources().getString(ResourceIds.description_data_file_video) + " " +
							
							(DescriptionUtils.getTriggerValue("FILE-NAME", triggerDefinition, triggerConfig).equals("") ? "" :
								context.getResources().getString(ResourceIds.description_named) + " " + DescriptionUtils.getTriggerValue("FILE-NAME",triggerDefinition,triggerConfig) + " ") +
							
							context.getResources().getString(ResourceIds.description_data_file_created) + " " +
							
							(path.equals("") ? context.getResources().getString(ResourceIds.description_data_file_any) : 
							context.getResources().getString(ResourceIds.description_data_file_spec) + " " + path);
		}
		else {
			descr = context.getResources().getString(ResourceIds.description_data_file_video) + " " + 
					context.getResources().getString(ResourceIds.description_gdrive_dir_add);
		}
		
		return descr;
	}

}
