/*
 * Builds the display text for the IN condition. With no properties it returns the localized "in"
 * string alone. Otherwise it returns that string, a space, and the AREA value text that
 * DescriptionUtils reads from the condition definition and its properties.
 */
package com.solbenia.sdk.module.location.description;

import android.content.Context;

import com.solbenia.ruledef.v10.ConditionDefinition;
import com.solbenia.ruledef.v10.Property;
import com.solbenia.sdk.ResourceIds;
import com.solbenia.sdk.description.ConditionDescriptor;
import com.solbenia.sdk.description.DescriptionUtils;

import java.util.List;

public class DE_CC_In implements ConditionDescriptor {

	@Override
	public String getDescription(Context context, ConditionDefinition conditionDefinition,
			List<Property> properties) {
		
		// Only a null list gets the short form; an empty list still goes through the AREA lookup.
		if ( properties == null ) {
			
			// no area:
			return context.getResources().getString(ResourceIds.description_location_in);
		} else {
			
			// we have an area. 
			String valueProperty = DescriptionUtils.getConditionCValues("AREA", conditionDefinition, properties);
			
			return context.getResources().getString(ResourceIds.description_location_in) + " " + valueProperty;	
			
		}
	}

}
