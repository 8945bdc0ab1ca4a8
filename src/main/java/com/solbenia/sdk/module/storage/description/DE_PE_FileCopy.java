/*
 * Builds the readable sentence for a file-copy performer from the FILE and FILE-TO values. After
 * the copy wording comes either the FILE value or the generic file wording. A destination clause
 * is added only when FILE-TO is non-empty. Null parameters give the generic copy sentence.
 */
package com.solbenia.sdk.module.storage.description;

import android.content.Context;

import com.solbenia.ruledef.v10.PerformerDefinition;
import com.solbenia.ruledef.v10.Property;
import com.solbenia.sdk.ResourceIds;
import com.solbenia.sdk.description.DescriptionUtils;
import com.solbenia.sdk.description.PerformerDescriptor;

import java.util.List;

public class DE_PE_FileCopy implements PerformerDescriptor {

	@Override
	public String getDescription(Context ctx, PerformerDefinition performerDef, List<Property> params) {

		if (params != null) {
			String fileTo = DescriptionUtils.getPerformerValue("FILE-TO", performerDef, params);
			String file = DescriptionUtils.getPerformerValue("FILE", performerDef, params);

			String description = "";

			description += ctx.getResources().getString(ResourceIds.description_do_copy);
			// The FILE value is printed verbatim when set; for example, /sdcard/a.txt with FILE-TO
			// /sdcard/b gives the copy wording, the path, the to wording and /sdcard/b.
			if (!file.equals(""))
				description += ' ' + file;
			else
				description += ' ' + ctx.getResources().getString(ResourceIds.description_data_file);

			// Without a FILE-TO value the sentence stops after the source part.
			if (!fileTo.equals(""))
				description += ' ' + ctx.getResources().getString(ResourceIds.description_to) + ' ' + fileTo;

			return description;
		} else {
			// Null parameters match the parameter branch when both values are empty.
			String description = "";


			description += ctx.getResources().getString(ResourceIds.description_do_copy);

			description += ' ' + ctx.getResources().getString(ResourceIds.description_data_file);

			return description;
		}
	}

}
