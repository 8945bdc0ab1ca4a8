/*
 * Builds the readable sentence for a file-move performer from FILE and FILE-TO. The choice between
 * the two sentence forms depends only on FILE-TO. Null parameters give the generic move-local-file
 * sentence.
 */
package com.solbenia.sdk.module.storage.description;

import android.content.Context;

import com.solbenia.ruledef.v10.PerformerDefinition;
import com.solbenia.ruledef.v10.Property;
import com.solbenia.sdk.ResourceIds;
import com.solbenia.sdk.description.DescriptionUtils;
import com.solbenia.sdk.description.PerformerDescriptor;

import java.util.List;

public class DE_PE_FileMove implements PerformerDescriptor {

	@Override
	public String getDescription(Context ctx, PerformerDefinition performerDef, List<Property> params) {

		if (params != null) {
			String fileTo = DescriptionUtils.getPerformerValue("FILE-TO", performerDef, params);
			String file = DescriptionUtils.getPerformerValue("FILE", performerDef, params);

			String description = "";

			// When FILE-TO is empty the FILE value is not shown even if it is set. When FILE-TO is
			// set, FILE is inserted as given between the move wording and the to wording.
			if (fileTo.equals(""))
				description += ctx.getResources().getString(ResourceIds.description_do_move) + ' ' + ctx.getResources().getString(ResourceIds.description_data_file_local);
			else
				description += ctx.getResources().getString(ResourceIds.description_do_move) + ' ' + file + ' ' + ctx.getResources().getString(ResourceIds.description_to) + ' ' + fileTo;


			return description;
		} else {
			// Null parameters give the same text as an empty FILE-TO.
			String description = "";


			description += ctx.getResources().getString(ResourceIds.description_do_move) + ' ' + ctx.getResources().getString(ResourceIds.description_data_file_local);

			return description;
		}

	}

}
