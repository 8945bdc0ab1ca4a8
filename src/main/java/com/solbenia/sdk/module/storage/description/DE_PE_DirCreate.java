/*
 * Builds the readable sentence for a create-directory performer from DIR-NAME and DIR-PATH. It
 * starts with the create wording and then gives either the named directory or the generic
 * directory wording. A destination clause is added only when DIR-PATH is non-empty. Null
 * parameters give the short generic sentence.
 */
package com.solbenia.sdk.module.storage.description;

import android.content.Context;

import com.solbenia.ruledef.v10.PerformerDefinition;
import com.solbenia.ruledef.v10.Property;
import com.solbenia.sdk.ResourceIds;
import com.solbenia.sdk.description.DescriptionUtils;
import com.solbenia.sdk.description.PerformerDescriptor;

import java.util.List;

public class DE_PE_DirCreate implements PerformerDescriptor {

	@Override
	public String getDescription(Context ctx, PerformerDefinition performerDef, List<Property> params) {

		if (params != null) {
			String dirpath = DescriptionUtils.getPerformerValue("DIR-PATH", performerDef, params);
			String dirname = DescriptionUtils.getPerformerValue("DIR-NAME", performerDef, params);

			String description = "";

			description += ctx.getResources().getString(ResourceIds.description_do_create);
			// With a DIR-NAME such as Backup, the name comes before the directory wording;
			// otherwise the generic directory wording is used.
			if (!dirname.equals(""))
				description += ' ' + dirname + ' ' + ctx.getResources().getString(ResourceIds.description_do_dir);
			else
				description += ' ' + ctx.getResources().getString(ResourceIds.description_do_a_dir);

			// The destination clause is added only when a path exists, so an empty DIR-PATH ends
			// the sentence after the directory part.
			if (!dirpath.equals(""))
				description += ' ' + ctx.getResources().getString(ResourceIds.description_to) + ' ' + dirpath;

			return description;
		} else {
			// Null parameters give the same text as the parameter branch with both values empty.
			String description = "";

			description += ctx.getResources().getString(ResourceIds.description_do_create);

			description += ' ' + ctx.getResources().getString(ResourceIds.description_do_a_dir);


			return description;
		}
	}

}
