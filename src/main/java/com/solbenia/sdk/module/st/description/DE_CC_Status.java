/*
 * Builds a condition's display text as the device label, a space and the subclass's localized
 * string, so the label comes first. For example, label L and string S give "L S".
 */
package com.solbenia.sdk.module.st.description;

import android.content.Context;

import com.solbenia.ruledef.v10.ConditionDefinition;
import com.solbenia.ruledef.v10.Property;
import com.solbenia.sdk.description.ConditionDescriptor;
import com.solbenia.sdk.description.DescriptionUtils;
import com.solbenia.sdk.module.st.model.SmartThingsDevice;

import java.util.List;

public abstract class DE_CC_Status implements ConditionDescriptor {

	@Override
	public String getDescription(Context context, ConditionDefinition condition, List<Property> deviceProperties) {
		// With null device properties no label is known, so a dash takes its place, giving "- S".
		if (deviceProperties != null) {
			SmartThingsDevice device = DescriptionUtils.getSmartThingsDevice(condition, deviceProperties);
			return device.getLabel() + " " + context.getString(getStringRes());
		}
		return "- " + context.getString(getStringRes());
	}

	protected abstract int getStringRes();

}
