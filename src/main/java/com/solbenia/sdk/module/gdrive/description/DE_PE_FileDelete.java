/*
 * Builds the readable sentence for the file-delete performer, naming the file when the FILE value
 * is set and always ending with the "from" phrase.
 */
package com.solbenia.sdk.module.gdrive.description;

import android.content.Context;

import com.solbenia.ruledef.v10.PerformerDefinition;
import com.solbenia.ruledef.v10.Property;
import com.solbenia.sdk.ResourceIds;
import com.solbenia.sdk.description.DescriptionUtils;
import com.solbenia.sdk.description.PerformerDescriptor;

import java.util.List;

public class DE_PE_FileDelete implements PerformerDescriptor {

	@Override
	public String getDescription(Context context,
			PerformerDefinition performerDefinition,
			List<Property> properties) {
		
		String description = "";
		if (properties != null){
			String fileName = DescriptionUtils.getPerformerValue("FILE", performerDefinition, properties);
			// A non-empty FILE picks the Drive-specific delete-file string plus the name; an empty
			// one picks the generic delete-a-file string.
			if (!fileName.equals("")){
				description = context.getResources().getString(ResourceIds.description_do_gdrive_delete_file) + " " + fileName;
			} else {
				description = context.getResources().getString(ResourceIds.description_do_delete_a_file);
			}
			description += " " + context.getResources().getString(ResourceIds.description_do_gdrive_from);
		} else {
			// With a null list, the text equals the empty-FILE case: the generic string, a space
			// and the "from" string.
			description = context.getResources().getString(ResourceIds.description_do_delete_a_file) + " " + context.getResources().getString(ResourceIds.description_do_gdrive_from);
		}
		
		return description;
		
	}

}
