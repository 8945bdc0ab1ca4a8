/*
 * Builds the readable sentence for a file-added trigger from localized resource strings. With a
 * parameter list, it joins these pieces in order: the description_data_file_photo label, an
 * optional name clause, the created wording, and then either the configured path or the
 * any-location wording. With no list, it joins two fixed resources.
 */
package com.solbenia.sdk.module.storage.fileimage.description;

import android.content.Context;

import com.solbenia.ruledef.v10.Property;
import com.solbenia.ruledef.v10.TriggerDefinition;
import com.solbenia.sdk.ResourceIds;
import com.solbenia.sdk.description.DescriptionUtils;
import com.solbenia.sdk.description.TriggerDescriptor;

import java.util.List;

public class DE_TR_FileAdded implements TriggerDescriptor
{
	@Override
	public String getDescription(	Context context,
									TriggerDefinition d,
									List<Property> simplifiedParameters)
	{
		// Every appended piece ends with a space, so the next piece can be added directly.
		String description = "";

		// A null list means there are no rule values to read, so the else branch uses the generic
		// wording instead of looking up FILE-PATH and FILE-NAME.
		if (simplifiedParameters != null)
		{
			String filePath = DescriptionUtils.getTriggerValue("FILE-PATH", d, simplifiedParameters);
			description += context.getResources().getString(ResourceIds.description_data_file_photo) + " ";
			String filename = DescriptionUtils.getTriggerValue("FILE-NAME", d, simplifiedParameters);
			// An empty name adds no name clause. For example, the name a.jpg gives the label, then
			// the named wording plus a.jpg, then the created wording.
			if(!filename.equals("")) description += context.getResources().getString(ResourceIds.description_named) + " " + filename + " ";

			description += context.getResources().getString(ResourceIds.description_data_file_created) + " ";

			// An empty path ends the sentence with the any-location wording instead of a path.
			if(!filePath.equals("")) description += context.getResources().getString(ResourceIds.description_data_file_spec) + " " +  filePath;
			else description += context.getResources().getString(ResourceIds.description_data_file_any);
		}
		else
		{
			description += context.getResources().getString(ResourceIds.description_data_file_photo) + " ";
			description += context.getResources().getString(ResourceIds.description_gdrive_dir_add);
		}
		return description;
	}

}
