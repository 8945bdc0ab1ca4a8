/*
 * Builds the description of an INCOMING trigger from the localized "incoming SMS" text, a sender
 * part and a content part. The sender part is "anyone" when the definition has no SENDER
 * parameter, the sender value when one is set, and " - " when the parameter exists with an empty
 * value. The content part shows the text filter, or the "any content" text when no filter value is
 * set.
 */
package com.solbenia.sdk.module.sms.description;

import android.content.Context;

import com.solbenia.ruledef.v10.Property;
import com.solbenia.ruledef.v10.TriggerDefinition;
import com.solbenia.ruledef.v10.TriggerParameter;
import com.solbenia.sdk.description.DescriptionUtils;
import com.solbenia.sdk.description.TriggerDescriptor;
import com.solbenia.sdk.ResourceIds;

import java.util.List;

public class DE_TR_Incoming implements TriggerDescriptor {

	@Override
	public String getDescription(Context context, TriggerDefinition triggerDefinition, List<Property> properties) {
		String description;
		if (properties != null) {
			description = context.getResources().getString(ResourceIds.description_sms_incoming);

			String msg_sender = DescriptionUtils.getTriggerValue("SENDER", triggerDefinition, properties);

			String msg_text_filter = DescriptionUtils.getTriggerValue("TEXT-FILTER", triggerDefinition, properties);



			// Whether the parameter is declared and whether it has a value are checked separately,
			// so a declared but empty SENDER gives " - " rather than "anyone".
			if (!containsParam(triggerDefinition, "SENDER")){
				description += " " + context.getResources().getString(ResourceIds.description_anyone) + " ";
			}else{
				if (!msg_sender.equals("")) {

					description += " " + msg_sender + " ";
				}else{
					description += " - ";
				}
			}

			if (!msg_text_filter.equals("")){
				description += context.getResources().getString(ResourceIds.description_sms_content) + " " + msg_text_filter;
			}else{
				description += context.getResources().getString(ResourceIds.description_sms_any_content);
			}

		} else {
			// Without properties, the result has the same shape as the case with no SENDER
			// parameter and no filter.
			description = context.getResources().getString(ResourceIds.description_sms_incoming) + " " + context.getResources().getString(ResourceIds.description_anyone) + " ";
			description += context.getResources().getString(ResourceIds.description_sms_any_content);
		}

		return description;
	}

	/**
	 * Parameter ids are matched ignoring case, and a null parameter list gives false. The loop
	 * does not stop at a match, but the OR keeps the result true once one is found.
	 */
	private boolean containsParam(TriggerDefinition tDefinition, String paramToSearch){
		boolean containsParam = false;
		if (tDefinition.getParameters() != null){
			for (TriggerParameter p : tDefinition.getParameters()){
				containsParam = containsParam || p.getId().equalsIgnoreCase(paramToSearch);
			}
		}
		return containsParam;
	}
}
