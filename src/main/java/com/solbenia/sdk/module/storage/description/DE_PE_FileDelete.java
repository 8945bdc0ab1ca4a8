/*
 * Builds the readable sentence for a file-delete performer. It starts with the delete-file wording
 * and adds an optional name clause from FILE-NAME and an optional location clause from FILE-PATH.
 * Null parameters give only the delete-file wording.
 */
package com.solbenia.sdk.module.storage.description;

import android.content.Context;

import com.solbenia.ruledef.v10.PerformerDefinition;
import com.solbenia.ruledef.v10.Property;
import com.solbenia.sdk.ResourceIds;
import com.solbenia.sdk.description.DescriptionUtils;
import com.solbenia.sdk.description.PerformerDescriptor;

import java.util.List;

public class DE_PE_FileDelete implements PerformerDescriptor {

	@Override
	public String getDescription(Context ctx, PerformerDefinition performerDef, List<Property> params) {

		if (params != null) {
			String filepath = DescriptionUtils.getPerformerValue("FILE-PATH", performerDef, params);
			String filename = DescriptionUtils.getPerformerValue("FILE-NAME", performerDef, params);

			String description = "";

			description += ctx.getResources().getString(ResourceIds.description_do_delete_file);
			// Each clause is added on its own, so name only, path only, both or neither are all
			// possible; with both, the name clause always comes before the stored-in clause.
			if (!filename.equals(""))
				description += ' ' + ctx.getResources().getString(ResourceIds.description_named) + ' ' + filename;
			if (!filepath.equals(""))
				description += ' ' + ctx.getResources().getString(ResourceIds.description_do_stored_in) + ' ' + filepath;

			return description;
		} else {
			// Null parameters give the same text as both values being empty.
			String description = "";


			description += ctx.getResources().getString(ResourceIds.description_do_delete_file);

			return description;
		}

	}

}
