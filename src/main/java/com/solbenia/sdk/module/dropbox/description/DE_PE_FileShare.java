/*
 * Builds a readable sentence for a file-share performer from the FILE-NAME and, when present,
 * FILE-PATH values; a null property list yields a generic phrase with no values.
 */
package com.solbenia.sdk.module.dropbox.description;

import android.content.Context;

import com.solbenia.ruledef.v10.PerformerDefinition;
import com.solbenia.ruledef.v10.Property;
import com.solbenia.sdk.ResourceIds;
import com.solbenia.sdk.description.DescriptionUtils;
import com.solbenia.sdk.description.PerformerDescriptor;

import java.util.List;

public class DE_PE_FileShare implements PerformerDescriptor {

	@Override
	public String getDescription(Context context, PerformerDefinition definition,
			List<Property> properties) {
		String sDescription = "";
		
		if(properties!=null) {
			String filename = DescriptionUtils.getPerformerValue("FILE-NAME", definition, properties);
			String filepath = DescriptionUtils.getPerformerValue("FILE-PATH", definition, properties);
			sDescription = context.getResources().getString(ResourceIds.description_do_dropbox_share) + " ";
			sDescription = sDescription + filename;
			// The path part is optional: for name "a.txt" and path "/docs" the result is "<share>
			// a.txt <from> /docs", and with an empty path it stops after the name.
			if(!filepath.equals(""))
				sDescription = sDescription + " " + context.getResources().getString(ResourceIds.description_time_from) + " " + filepath;
		} else {
			sDescription = context.getResources().getString(ResourceIds.description_do_dropbox_share_nopar) + " ";
		}
		return sDescription;
	}
}
