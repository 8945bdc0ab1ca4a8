/*
 * Builds an action's display text as the subclass's localized string, a space and the device
 * label. The verb comes first here, whereas the trigger and condition texts lead with the label.
 */
package com.solbenia.sdk.module.st.description;

import android.content.Context;

import com.solbenia.ruledef.v10.PerformerDefinition;
import com.solbenia.ruledef.v10.Property;
import com.solbenia.sdk.description.DescriptionUtils;
import com.solbenia.sdk.description.PerformerDescriptor;
import com.solbenia.sdk.module.st.model.SmartThingsDevice;

import java.util.List;

public abstract class DE_PE_TurnStatus implements PerformerDescriptor {

	@Override
	public String getDescription(Context context, PerformerDefinition performer, List<Property> deviceProperties) {
		String ret;
		// With null device properties no label is known, so a trailing dash takes its place;
		// string S gives "S -".
		if (deviceProperties != null) {
			SmartThingsDevice device = DescriptionUtils.getSmartThingsDevice(performer, deviceProperties);
			ret = context.getString(getStringRes()) + " " + device.getLabel();
		} else {
			ret = context.getString(getStringRes()) + " -";
		}
		return ret;
	}

	protected abstract int getStringRes();

}
