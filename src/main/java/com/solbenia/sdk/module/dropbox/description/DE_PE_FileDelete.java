/*
 * Builds a readable sentence for a file-deletion performer, naming the FILE-PATH value when a
 * property list exists and using a generic file phrase otherwise; both branches end with the same
 * location phrase.
 */
package com.solbenia.sdk.module.dropbox.description;

import android.content.Context;

import com.solbenia.ruledef.v10.PerformerDefinition;
import com.solbenia.ruledef.v10.Property;
import com.solbenia.sdk.ResourceIds;
import com.solbenia.sdk.description.DescriptionUtils;
import com.solbenia.sdk.description.PerformerDescriptor;

import java.util.List;

public class DE_PE_FileDelete implements PerformerDescriptor {

	@Override
	public String getDescription(Context context, PerformerDefinition definition,
			List<Property> properties) {
		String sDescription = "";
		
		if(properties!=null) {
			String filepath = DescriptionUtils.getPerformerValue("FILE-PATH", definition, properties);
			sDescription = context.getResources().getString(ResourceIds.description_do_gdrive_delete_file) + " ";
			// Unlike the file-add descriptor, no empty check is made here; the path is inserted as
			// returned.
			sDescription = sDescription + filepath + " ";
			sDescription = sDescription + context.getResources().getString(ResourceIds.description_do_dropbox_in);
		} else {
			// A null list means no path is known, so a phrase for an unspecified file comes before
			// the location phrase.
			sDescription = context.getResources().getString(ResourceIds.description_do_gdrive_delete_a_file) + " ";
			sDescription = sDescription + " ";
			sDescription = sDescription + context.getResources().getString(ResourceIds.description_do_dropbox_in);
		}
		return sDescription;
	}
}
