/*
 * Builds a readable sentence for a folder-deletion performer; with properties it places the
 * DIR-NAME value between two resource phrases, otherwise it returns a single generic phrase.
 */
package com.solbenia.sdk.module.dropbox.description;

import android.content.Context;

import com.solbenia.ruledef.v10.PerformerDefinition;
import com.solbenia.ruledef.v10.Property;
import com.solbenia.sdk.ResourceIds;
import com.solbenia.sdk.description.DescriptionUtils;
import com.solbenia.sdk.description.PerformerDescriptor;

import java.util.List;

public class DE_PE_DirDelete implements PerformerDescriptor {

	@Override
	public String getDescription(Context context, PerformerDefinition definition,
			List<Property> properties) {
		String sDescription = "";
		
		if(properties!=null) {
			String dirName = DescriptionUtils.getPerformerValue("DIR-NAME", definition, properties);
			sDescription = context.getResources().getString(ResourceIds.description_do_gdrive_delete_folder) + " ";
			// The name is followed by a space, and so is the final phrase, so the result ends in a
			// space in both branches.
			sDescription = sDescription + dirName + " ";
			sDescription = sDescription + context.getResources().getString(ResourceIds.description_do_dropbox_in) + " ";
		} else {
			sDescription = context.getResources().getString(ResourceIds.description_do_delete_folder) + " ";
		}
		return sDescription;
	}
}
