/*
 * Builds the readable sentence for a file-deleted trigger the same way as the file-created
 * descriptor, using the deleted wording in place of the created one. FILE-NAME adds a name clause
 * only when non-empty. FILE-PATH picks between the generic location text and the specific wording
 * plus the path. Null parameters give the fixed generic sentence.
 */
package com.solbenia.sdk.module.storage.allfile.description;

import android.content.Context;

import com.solbenia.ruledef.v10.Property;
import com.solbenia.ruledef.v10.TriggerDefinition;
import com.solbenia.sdk.ResourceIds;
import com.solbenia.sdk.description.DescriptionUtils;
import com.solbenia.sdk.description.TriggerDescriptor;

import java.util.List;

public class DE_TR_FileDeleted implements TriggerDescriptor {

	@Override
	public String getDescription(Context ctx, TriggerDefinition triggerDef, List<Property> params) {

		if (params != null) {
			String dirpath = DescriptionUtils.getTriggerValue("FILE-PATH", triggerDef, params);

			String description = "";

			description += ctx.getResources().getString(ResourceIds.description_data_file) + ' ';
			String filename = DescriptionUtils.getTriggerValue("FILE-NAME", triggerDef, params);
			// The name clause appears only for a non-empty FILE-NAME, and each appended piece
			// carries its own trailing space so the next piece can be added directly.
			if (!filename.equals(""))
				description += ctx.getResources().getString(ResourceIds.description_named) + ' ' + filename + ' ';
			description += ctx.getResources().getString(ResourceIds.description_data_file_deleted) + ' ';
			// The empty-path case selects the generic location wording; any other value is printed
			// verbatim after the specific wording.
			if (dirpath.equals(""))
				description += ctx.getResources().getString(ResourceIds.description_data_file_any);
			else
				description += ctx.getResources().getString(ResourceIds.description_data_file_spec) + ' ' + dirpath;

			return description;
		} else {
			// Null parameters produce exactly what the branch above produces when both FILE-NAME
			// and FILE-PATH are empty.
			String description = "";

			description += ctx.getResources().getString(ResourceIds.description_data_file) + ' ';


			description += ctx.getResources().getString(ResourceIds.description_data_file_deleted) + ' ';


			description += ctx.getResources().getString(ResourceIds.description_data_file_any);

			return description;
		}

	}

}
