/*
 * Returns the fixed localized text for an ambient-light-on trigger, reusing the string resource of
 * the matching condition; the definition and property list are ignored.
 */
package com.solbenia.sdk.module.lightsensor.description;

import android.content.Context;

import com.solbenia.ruledef.v10.Property;
import com.solbenia.ruledef.v10.TriggerDefinition;
import com.solbenia.sdk.ResourceIds;
import com.solbenia.sdk.description.TriggerDescriptor;

import java.util.List;

public class DE_TR_LightSensorOn implements TriggerDescriptor {

	@Override
	public String getDescription(Context context, TriggerDefinition definition, List<Property> properties) {
		return context.getResources().getString(ResourceIds.description_ambient_light_on);
	}

	
}
