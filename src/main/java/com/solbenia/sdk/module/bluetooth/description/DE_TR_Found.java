package com.solbenia.sdk.module.bluetooth.description;

import android.content.Context;

import com.solbenia.ruledef.v10.Property;
import com.solbenia.ruledef.v10.TriggerDefinition;
import com.solbenia.sdk.ResourceIds;
import com.solbenia.sdk.description.DescriptionUtils;
import com.solbenia.sdk.description.TriggerDescriptor;

import java.util.List;

public class DE_TR_Found implements TriggerDescriptor {

	@Override
	public String getDescription(Context context, TriggerDefinition definition, List<Property> params) {
		String simpleDesc;
		// With params, every "equals" is stripped from the NAME-FILTER value, which is then trimmed,
		// and the found-one text is appended. With null params, the generic found-any text is used.
		if (params != null)
			simpleDesc = DescriptionUtils.getTriggerValue("NAME-FILTER", definition, params).replace("equals", "").trim() + " "
					+ context.getResources().getString(ResourceIds.description_bluetooth_found_one);
		else
			simpleDesc = context.getResources().getString(ResourceIds.description_bluetooth_found_any);
		return simpleDesc;
	}

}
