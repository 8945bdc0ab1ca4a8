/*
 * Builds a trigger's display text as the device label, a space and the subclass's localized
 * string. For example, label L and string S give "L S".
 */
package com.solbenia.sdk.module.st.description;

import android.content.Context;

import com.solbenia.ruledef.v10.Property;
import com.solbenia.ruledef.v10.TriggerDefinition;
import com.solbenia.sdk.description.DescriptionUtils;
import com.solbenia.sdk.description.TriggerDescriptor;
import com.solbenia.sdk.module.st.model.SmartThingsDevice;

import java.util.List;

public abstract class DE_TR_Event implements TriggerDescriptor {

	@Override
	public String getDescription(Context context, TriggerDefinition trigger, List<Property> deviceProperties) {
		// With null device properties no label is known, so a leading dash takes its place, giving
		// "- S".
		if (deviceProperties != null) {
			SmartThingsDevice device = DescriptionUtils.getSmartThingsDevice(trigger, deviceProperties);
			return device.getLabel() + " " + context.getString(getStringRes());
		}
		return "- " + context.getString(getStringRes());
	}

	protected abstract int getStringRes();

}
