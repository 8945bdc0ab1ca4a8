/*
 * Builds the description of the tethering "OFF" action by joining the localized power-off phrase
 * and the module title with one space; the definition and properties passed in are not read.
 */
package com.solbenia.sdk.module.tethering.description;

import android.content.Context;

import com.solbenia.ruledef.v10.PerformerDefinition;
import com.solbenia.ruledef.v10.Property;
import com.solbenia.sdk.description.PerformerDescriptor;
import com.solbenia.sdk.ResourceIds;

import java.util.List;

public class DE_PE_Off implements PerformerDescriptor {

	@Override
	public String getDescription(Context ctx, PerformerDefinition def, List<Property> props) {
		return ctx.getResources().getString(ResourceIds.description_do_power_off) + " " +
				ctx.getResources().getString(ResourceIds.mod_tethering_title);
	}
}
