/*
 * Builds a readable sentence for a file-add performer from resource strings and the FILE-PATH and
 * FILE values. An empty path selects a phrase without a location, a non-empty one a phrase
 * followed by the path; the file name is appended in both cases.
 */
package com.solbenia.sdk.module.dropbox.description;

import android.content.Context;

import com.solbenia.ruledef.v10.PerformerDefinition;
import com.solbenia.ruledef.v10.Property;
import com.solbenia.sdk.ResourceIds;
import com.solbenia.sdk.description.DescriptionUtils;
import com.solbenia.sdk.description.PerformerDescriptor;

import java.util.List;

public class DE_PE_FileAdd implements PerformerDescriptor {

	@Override
	public String getDescription(Context context, PerformerDefinition definition,
			List<Property> properties) {
		String sDescription = "";
		
		if(properties!=null) {
			/***** string parameters *******/
			String filepath = DescriptionUtils.getPerformerValue("FILE-PATH", definition, properties);
			String filename = DescriptionUtils.getPerformerValue("FILE", definition, properties); 	 // mediateca file to add
			
			/**** first period building ****/
			if(!filepath.equals("")) {
				sDescription = context.getResources().getString(ResourceIds.description_do_dropbox_add_in) + " ";
				sDescription = sDescription + filepath;
			} else {
				sDescription = context.getResources().getString(ResourceIds.description_do_dropbox_add);
			}
			// For path "/in" and file "a.txt" the result is "<add_in> /in <named> a.txt".
			sDescription = sDescription + " " + context.getResources().getString(ResourceIds.description_named) + " " + filename;
		} else {
			sDescription = context.getResources().getString(ResourceIds.description_do_dropbox_add_in) + " ";
			sDescription = sDescription + context.getResources().getString(ResourceIds.description_data_dir_spec);
		}

		return sDescription;
	}
}
