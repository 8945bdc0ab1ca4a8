/*
 * Describes the Wi-Fi on performer as the power-on phrase, a space and the module title, the same
 * title resource the module sets in its UI settings; definition and properties are not read.
 */
package com.solbenia.sdk.module.wifi.description;

import android.content.Context;

import com.solbenia.ruledef.v10.PerformerDefinition;
import com.solbenia.ruledef.v10.Property;
import com.solbenia.sdk.ResourceIds;
import com.solbenia.sdk.description.PerformerDescriptor;

import java.util.List;

public class DE_PE_On implements PerformerDescriptor {

	@Override
	public String getDescription(Context context,
			PerformerDefinition performerDefinition, List<Property> properties) {
		return context.getResources().getString(ResourceIds.description_do_power_on)+" "+context.getResources().getString(ResourceIds.mod_wifi_title);
	}

}
