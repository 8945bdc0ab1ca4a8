/*
 * Builds the readable text for a voice-call-volume action. It joins a localized label with the
 * VOLUME value from the parsed properties, or uses a parameterless string when the list is null.
 */
package com.solbenia.sdk.module.audiomanager.description;

import android.content.Context;

import com.solbenia.ruledef.v10.PerformerDefinition;
import com.solbenia.ruledef.v10.Property;
import com.solbenia.sdk.ResourceIds;
import com.solbenia.sdk.description.DescriptionUtils;
import com.solbenia.sdk.description.PerformerDescriptor;

import java.util.List;

public class DE_PE_VoiceVolume implements PerformerDescriptor {

	public String getDescription(Context context, PerformerDefinition definition, List<Property> parsedProperties) {

		String description;
		// Only null selects the nopar text. An empty list still goes to DescriptionUtils for
		// VOLUME.
		if( parsedProperties != null ) {
			String volume = DescriptionUtils.getPerformerValue( "VOLUME", definition, parsedProperties );

			description = context.getResources().getString(ResourceIds.description_do_set_voice_volume) + " " + volume;
		} else {
			description = context.getResources().getString(ResourceIds.description_do_set_voice_volume_nopar);
		}

		return description;
	}

}
