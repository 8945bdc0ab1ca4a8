/*
 * Builds the text for the signal-strength trigger. When a property list is given, it is the signal
 * text plus the STRENGTH value found by DescriptionUtils; otherwise it is a variant that names no
 * level.
 */
package com.solbenia.sdk.module.telephony.description;

import android.content.Context;

import com.solbenia.ruledef.v10.Property;
import com.solbenia.ruledef.v10.TriggerDefinition;
import com.solbenia.sdk.ResourceIds;
import com.solbenia.sdk.description.DescriptionUtils;
import com.solbenia.sdk.description.TriggerDescriptor;

import java.util.List;

public class DE_TR_SignalStrength implements TriggerDescriptor {

	@Override
	public String getDescription(Context context, TriggerDefinition definition, List<Property> properties) {
		String descr = "";
		// Only a null list selects the variant without a level; an empty list still goes through
		// the lookup.
		if (properties != null) {
			String value = DescriptionUtils.getTriggerValue("STRENGTH", definition, properties);
			descr = context.getResources().getString(ResourceIds.description_telephony_signal) + " " + value;
			
		}
		else {
			descr = context.getResources().getString(ResourceIds.description_telephony_signal_nopar);
		}
		return descr;
	}
}
