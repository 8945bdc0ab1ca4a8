/*
 * Builds the readable sentence for the file-add performer, mentioning the target folder and the
 * file name when either value is set.
 */
package com.solbenia.sdk.module.gdrive.description;

import android.content.Context;

import com.solbenia.ruledef.v10.PerformerDefinition;
import com.solbenia.ruledef.v10.Property;
import com.solbenia.sdk.ResourceIds;
import com.solbenia.sdk.description.DescriptionUtils;
import com.solbenia.sdk.description.PerformerDescriptor;

import java.util.List;

public class DE_PE_FileAdd implements PerformerDescriptor {

	@Override
	public String getDescription(Context context,
			PerformerDefinition performerDefinition,
			List<Property> properties) {
		
		String description = "";
		if (properties != null){
			// The folder part is read from the DIR-ID value, not DIR, and whatever that value
			// holds is shown as the folder text.
			String dirName = DescriptionUtils.getPerformerValue("DIR-ID", performerDefinition, properties);
			String fileName = DescriptionUtils.getPerformerValue("FILE", performerDefinition, properties);			
			// With a folder the "add in" string leads, followed by the folder; without one the
			// plain add string is used.
			if (!dirName.equals("")){
				description = context.getResources().getString(ResourceIds.description_do_gdrive_add_in) + " " + dirName;
			} else {
				description = context.getResources().getString(ResourceIds.description_do_gdrive_add);
			}
			// The name clause is appended independently, so a file "a.txt" with no folder gives
			// the add string, the named word, then " a.txt".
			if (!fileName.equals("")){
				description += " " + context.getResources().getString(ResourceIds.description_named) + " " + fileName;
			}
		} else {
			description = context.getResources().getString(ResourceIds.description_do_gdrive_add);
		}
		return description;
		
	}
	
}
