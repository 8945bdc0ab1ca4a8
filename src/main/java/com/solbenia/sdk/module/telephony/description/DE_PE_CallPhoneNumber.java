/*
 * Describes the call-phone-number performer with one fixed string. The definition and properties
 * are ignored, so the number being called does not appear in the text.
 */
package com.solbenia.sdk.module.telephony.description;

import android.content.Context;

import com.solbenia.ruledef.v10.PerformerDefinition;
import com.solbenia.ruledef.v10.Property;
import com.solbenia.sdk.ResourceIds;
import com.solbenia.sdk.description.PerformerDescriptor;

import java.util.List;

public class DE_PE_CallPhoneNumber implements PerformerDescriptor {

	@Override
	public String getDescription(Context context, PerformerDefinition definition, List<Property> properties) {
		return context.getResources().getString(ResourceIds.description_do_call);
	}
}
