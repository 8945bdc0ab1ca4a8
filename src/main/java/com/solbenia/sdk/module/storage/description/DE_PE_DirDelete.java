/*
 * Builds the readable sentence for a delete-directory performer from the DIR-PATH value. It
 * returns the generic delete-a-folder wording when the path is empty or parameters are null.
 * Otherwise it returns the specific wording followed by the path.
 */
package com.solbenia.sdk.module.storage.description;

import android.content.Context;

import com.solbenia.ruledef.v10.PerformerDefinition;
import com.solbenia.ruledef.v10.Property;
import com.solbenia.sdk.ResourceIds;
import com.solbenia.sdk.description.DescriptionUtils;
import com.solbenia.sdk.description.PerformerDescriptor;

import java.util.List;

public class DE_PE_DirDelete implements PerformerDescriptor {

	@Override
	public String getDescription(Context ctx, PerformerDefinition performerDef, List<Property> params) {

		if (params != null) {
			// The local variable holds the DIR-PATH value despite its name; no directory name
			// parameter is read here.
			String filepath = DescriptionUtils.getPerformerValue("DIR-PATH", performerDef, params);

			String description = "";

			// Separate resources cover the two cases, because the generic wording stands alone
			// while the specific one is followed by a space and the path.
			if (filepath.equals("")) {
				description += ctx.getResources().getString(ResourceIds.description_do_delete_a_local_folder);
			} else {
				description += ctx.getResources().getString(ResourceIds.description_do_delete_local_folder) + ' ' + filepath;
			}

			return description;
		} else {
			String description = "";

			// Null parameters give the same text as an empty DIR-PATH.
			description += ctx.getResources().getString(ResourceIds.description_do_delete_a_local_folder);

			return description;
		}
	}

}
