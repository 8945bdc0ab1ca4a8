/*
 * Builds the readable sentence for a directory-deleted trigger from resource strings and the
 * rule's settings, in the same order as the added case but with the delete wording. With settings,
 * DIR-NAME adds a name clause only when it is non-empty, and DIR-PATH picks either the
 * specific-path text or the any-directory text. Null settings skip the lookups and use a fixed
 * pair of strings.
 */
package com.solbenia.sdk.module.storage.directory.description;

import android.content.Context;

import com.solbenia.ruledef.v10.Property;
import com.solbenia.ruledef.v10.TriggerDefinition;
import com.solbenia.sdk.ResourceIds;
import com.solbenia.sdk.description.DescriptionUtils;
import com.solbenia.sdk.description.TriggerDescriptor;

import java.util.List;

public class DE_TR_DirDeleted implements TriggerDescriptor {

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
		// For example, name Old and path /a/ give data_dir, named, Old, data_dir_delete,
		// data_dir_spec and /a/, separated by spaces.
		if (!modDirName.equals("")) {
			description += context.getResources().getString(
					ResourceIds.description_named)
					+ " "
					+ modDirName
					+ " ";
		}

		description += context.getResources().getString(
				ResourceIds.description_data_dir_delete)
				+ " ";
		// The path is appended last with no trailing space, so the sentence ends on it.
		if (!modDirURI.equals("")) {
			description += context.getResources().getString(
					ResourceIds.description_data_dir_spec)
					+ " " + modDirURI;
		} else {

			description += context.getResources().getString(
					ResourceIds.description_data_dir_any);
		}
		}
		else {
			description += context.getResources().getString(
					ResourceIds.description_data_dir)
					+ " ";
			description += context.getResources().getString(
					ResourceIds.description_gdrive_dir_deleted);
		}
		
		return description;

	}

}
