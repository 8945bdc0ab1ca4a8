/*
 * Builds the display text for the OUT trigger from its area parameter, naming the area by its own
 * label, else the resolved location's label, else the raw AREA value. Unlike the IN trigger, it
 * has no separate parameterless string. With no properties, or no readable area, it returns the
 * plain "out" string with no suffix.
 */
package com.solbenia.sdk.module.location.description;

import android.content.Context;

import com.solbenia.commons.location.LocationWrapper;
import com.solbenia.commons.util.StringUtils;
import com.solbenia.ruledef.v10.Property;
import com.solbenia.ruledef.v10.TriggerDefinition;
import com.solbenia.sdk.ResourceIds;
import com.solbenia.sdk.description.DescriptionUtils;
import com.solbenia.sdk.description.TriggerDescriptor;
import com.solbenia.sdk.module.location.model.Area;

import java.util.List;

public class DE_TR_Out implements TriggerDescriptor {

	@Override
	public String getDescription(Context context, TriggerDefinition triggerDefinition,
			List<Property> properties) {

		if ( properties == null ) {
			
			// no area:
			return context.getResources().getString(ResourceIds.description_location_out);
		} else {
			
			Area areaProperty = DescriptionUtils.getArea(triggerDefinition, properties);

			// This uses the same "out" string as the labelled case below, just without a name
			// appended.
			if ( areaProperty == null ) {
				
				return context.getResources().getString(ResourceIds.description_location_out);
			} else {
				if ( StringUtils.validString(areaProperty.getLabel()) ) {
					return context.getResources().getString(ResourceIds.description_location_out) + " " + areaProperty.getLabel();
				} else {
					// Starts from the raw AREA value and switches to the resolved location's label
					// only when getLocation returns one.
					String displayName = DescriptionUtils.getTriggerValue("AREA", triggerDefinition, properties);
					
					LocationWrapper hydratedArea = DescriptionUtils.getLocation(context, areaProperty);
					
					if ( hydratedArea != null ) {
						displayName = hydratedArea.getLabel();
					}
					
					return context.getResources().getString(ResourceIds.description_location_out) + " " + displayName;	
				}
			}
		}
	}

}
