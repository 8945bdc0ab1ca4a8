/*
 * Builds the ringing trigger's text as a caller part, a space, then the calling string. The caller
 * part is the PHONE-NUMBER value when the lookup finds one; otherwise it is a generic from-text.
 */
package com.solbenia.sdk.module.telephony.description;

import android.content.Context;

import com.solbenia.ruledef.v10.Property;
import com.solbenia.ruledef.v10.TriggerDefinition;
import com.solbenia.sdk.ResourceIds;
import com.solbenia.sdk.description.DescriptionUtils;
import com.solbenia.sdk.description.TriggerDescriptor;

import java.util.List;

public class DE_TR_Ringing implements TriggerDescriptor {

	@Override
	public String getDescription(Context context, TriggerDefinition definition, List<Property> properties) {
		String descr = "";
		if (properties != null) {
			String from = DescriptionUtils.getTriggerValue("PHONE-NUMBER", definition, properties);
			// An empty lookup result and a null property list both lead to the generic from-text,
			// so a rule with no number reads the same either way.
			if (!from.equals("")) {
				// With a number, the text becomes that number, a space, then the calling string
				// appended below.
				descr = from + " ";
			}
			else {
				descr = context.getResources().getString(ResourceIds.description_instagram_from_nopar) + " ";
			}
			descr += context.getResources().getString(ResourceIds.description_telephony_calling);
			
		}
		else {
			descr = context.getResources().getString(ResourceIds.description_instagram_from_nopar) + " ";
			descr += context.getResources().getString(ResourceIds.description_telephony_calling);
		}
		return descr;
	}

}
