/*
 * Supplies the text for the Bluetooth DISABLED condition by returning the
 * description_bluetooth_off string resource unchanged; the definition and params arguments are not
 * read.
 */
package com.solbenia.sdk.module.bluetooth.description;

import android.content.Context;

import com.solbenia.ruledef.v10.ConditionDefinition;
import com.solbenia.ruledef.v10.Property;
import com.solbenia.sdk.ResourceIds;
import com.solbenia.sdk.description.ConditionDescriptor;

import java.util.List;

public class DE_CC_Disabled implements ConditionDescriptor {

	@Override
	public String getDescription(Context context, ConditionDefinition definition, List<Property> params) {
		String simpleDesc = context.getResources().getString(ResourceIds.description_bluetooth_off);
		return simpleDesc;
	}

}
