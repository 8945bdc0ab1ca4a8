/*
 * Builds a readable sentence for a directory-creation performer from localized resource strings.
 * With a property list, the DIR-NAME value read through DescriptionUtils is placed between fixed
 * phrases; with a null list, a generic specification phrase takes its place.
 */
package com.solbenia.sdk.module.dropbox.description;

import android.content.Context;

import com.solbenia.ruledef.v10.PerformerDefinition;
import com.solbenia.ruledef.v10.Property;
import com.solbenia.sdk.ResourceIds;
import com.solbenia.sdk.description.DescriptionUtils;
import com.solbenia.sdk.description.PerformerDescriptor;

import java.util.List;

public class DE_PE_DirCreate implements PerformerDescriptor {

	@Override
	public String getDescription(Context context, PerformerDefinition definition,
			List<Property> properties) {
		String sDescription = "";
		
		if(properties!=null) {
			/***** string parameters *******/
			String dirName = DescriptionUtils.getPerformerValue("DIR-NAME", definition, properties);
			
			/**** first period building ****/
			sDescription = context.getResources().getString(ResourceIds.description_do_create) + " ";
			sDescription = sDescription + context.getResources().getString(ResourceIds.description_do_a_dir) + " ";
			sDescription = sDescription + context.getResources().getString(ResourceIds.description_named) + " ";
			// For DIR-NAME "Docs" this yields "<create> <a_dir> <named> Docs <dropbox_in>", each
			// piece separated by one space.
			sDescription = sDescription + dirName + " ";
			sDescription = sDescription + context.getResources().getString(ResourceIds.description_do_dropbox_in);
			
		} else {
			// A null list means no values exist yet, so only the generic specification phrase
			// follows the create phrase.
			sDescription = context.getResources().getString(ResourceIds.description_do_create) + " ";
			sDescription = sDescription + context.getResources().getString(ResourceIds.description_data_dir_spec);
		}
		return sDescription;
	}
}
