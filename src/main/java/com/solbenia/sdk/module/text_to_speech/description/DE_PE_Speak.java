/*
 * Describes the speak action with one fixed localized string; the definition and properties,
 * including the text to be spoken, are not used.
 */
package com.solbenia.sdk.module.text_to_speech.description;

import android.content.Context;

import com.solbenia.ruledef.v10.PerformerDefinition;
import com.solbenia.ruledef.v10.Property;
import com.solbenia.sdk.description.PerformerDescriptor;
import com.solbenia.sdk.ResourceIds;

import java.util.List;

public class DE_PE_Speak implements PerformerDescriptor {


	@Override
	public String getDescription(Context ctx, PerformerDefinition def, List<Property> props) {
		return ctx.getResources().getString(ResourceIds.description_do_tts_activate);
	}

}
