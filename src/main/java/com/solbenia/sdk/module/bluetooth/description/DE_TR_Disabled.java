/*
 * Supplies the text for the Bluetooth DISABLED trigger. It returns description_bluetooth_off, the
 * same resource the DISABLED condition uses, and ignores the definition and params arguments.
 */
package com.solbenia.sdk.module.bluetooth.description;

import android.content.Context;

import com.solbenia.ruledef.v10.Property;
import com.solbenia.ruledef.v10.TriggerDefinition;
import com.solbenia.sdk.ResourceIds;
import com.solbenia.sdk.description.TriggerDescriptor;

import java.util.List;

public class DE_TR_Disabled implements TriggerDescriptor {

	@Override
	public String getDescription(Context context, TriggerDefinition definition, List<Property> params) {
		String simpleDesc = context.getResources().getString(ResourceIds.description_bluetooth_off);
		return simpleDesc;
	}

}
