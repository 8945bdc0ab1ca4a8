/*
 * Describes a performer that switches mobile data off by joining two localized strings: the
 * power-off action text followed by the module title.
 */
package com.solbenia.sdk.module.mobile_data.description;

import android.content.Context;

import com.solbenia.ruledef.v10.PerformerDefinition;
import com.solbenia.ruledef.v10.Property;
import com.solbenia.sdk.description.PerformerDescriptor;
import com.solbenia.sdk.ResourceIds;

import java.util.List;

public class DE_PE_Off implements PerformerDescriptor {
	
	public DE_PE_Off() {}

	@Override
	public String getDescription(Context context,
			PerformerDefinition definition, List<Property> variables) {

		StringBuilder sb = new StringBuilder();
		
		// The trailing space here is the only separator; for example, "Turn off" and "Mobile data"
		// give "Turn off Mobile data".
		sb.append(context.getResources().getString(ResourceIds.description_do_power_off) + " ");
		sb.append(context.getResources().getString(ResourceIds.mod_mobiledata_title) + "");
		
		return sb.toString();
		
	}
}
