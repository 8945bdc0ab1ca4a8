/*
 * Builds the readable sentence for a directory-added trigger by joining localized resource strings
 * with the rule's own settings. With settings, it reads DIR-PATH and DIR-NAME through
 * DescriptionUtils and adds an optional name clause and then either the specific path or the
 * any-directory text. With null settings, it reads no trigger values and uses a fixed pair of
 * strings instead.
 */
package com.solbenia.sdk.module.storage.directory.description;

import android.content.Context;

import com.solbenia.ruledef.v10.Property;
import com.solbenia.ruledef.v10.TriggerDefinition;
import com.solbenia.sdk.ResourceIds;
import com.solbenia.sdk.description.DescriptionUtils;
import com.solbenia.sdk.description.TriggerDescriptor;

import java.util.List;

public class DE_TR_DirAdded implements TriggerDescriptor {

	@Override
	public String getDescription(final Context context,
			final TriggerDefinition trigger, final List<Property> settings) {

		String description = "";

		
		if (settings!=null) {
		final String modDirURI = DescriptionUtils.getTriggerValue(
				"DIR-PATH", trigger, settings);
		description += context.getResources().getString(
				ResourceIds.description_data_dir)
				+ " ";

		final String modDirName = DescriptionUtils.getTriggerValue(
				"DIR-NAME", trigger, settings);
		// An empty DIR-NAME drops the name clause. For example, name Photos and path /a/b/ give
		// data_dir, named, Photos, data_dir_created, data_dir_spec and /a/b/, joined by single
		// spaces.
		if (!modDirName.equals("")) {
			description += context.getResources().getString(
					ResourceIds.description_named)
					+ " " + modDirName + " ";
		}

		description += context.getResources().getString(
				ResourceIds.description_data_dir_created)
				+ " ";
		// An empty DIR-PATH is described with the any-directory string and no path.
		if (!modDirURI.equals("")) {
			description += context.getResources().getString(
					ResourceIds.description_data_dir_spec)
					+ " " + modDirURI;
		} else {

			description += context.getResources().getString(
					ResourceIds.description_data_dir_any);
		}
		}
		else
		{
			description += context.getResources().getString(
					ResourceIds.description_data_dir)
					+ " ";
			description += context.getResources().getString(
					ResourceIds.description_gdrive_dir_add);
		}
		return description;

	}

}
