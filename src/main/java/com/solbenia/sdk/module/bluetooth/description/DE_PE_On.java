/*
 * Builds the text for the Bluetooth ON performer by joining the description_do_power_on string and
 * the module title with one space. For example, texts "Turn on" and "Bluetooth" would give "Turn
 * on Bluetooth".
 */
package com.solbenia.sdk.module.bluetooth.description;

import android.content.Context;

import com.solbenia.ruledef.v10.PerformerDefinition;
import com.solbenia.ruledef.v10.Property;
import com.solbenia.sdk.ResourceIds;
import com.solbenia.sdk.description.PerformerDescriptor;

import java.util.List;

public class DE_PE_On implements PerformerDescriptor {

	@Override
	public String getDescription(Context context, PerformerDefinition definition, List<Property> params) {
		String simpleDesc = context.getResources().getString(ResourceIds.description_do_power_on) + " " + context.getResources().getString(ResourceIds.mod_bluetooth_title);
		return simpleDesc;
	}

}
