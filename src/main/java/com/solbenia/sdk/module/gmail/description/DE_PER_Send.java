/*
 * Builds the readable summary of a Gmail send action from its settings. It uses a "send to" phrase
 * with the recipient when one is set and a plain "send" phrase otherwise, then appends an
 * attachment phrase when an attachment is set.
 */
package com.solbenia.sdk.module.gmail.description;

import android.content.Context;

import com.solbenia.ruledef.v10.PerformerDefinition;
import com.solbenia.ruledef.v10.Property;
import com.solbenia.sdk.ResourceIds;
import com.solbenia.sdk.description.DescriptionUtils;
import com.solbenia.sdk.description.PerformerDescriptor;

import java.util.List;

public class DE_PER_Send implements PerformerDescriptor {

	@Override
	public String getDescription(Context context, PerformerDefinition definition, List<Property> settings) {
		String description;
		
		if (settings!=null) {
			
			String recipient = DescriptionUtils.getPerformerValue("RECIPIENT", definition, settings);
			String attachment = DescriptionUtils.getPerformerValue("ATTACH", definition, settings);
			
			// An empty recipient string selects the generic phrase. The text keeps a trailing
			// space either way, so the attachment phrase can be appended directly.
			if (!recipient.equals(""))
				description = context.getResources().getString(
						ResourceIds.description_do_gmail_send_to)
						+ " " + recipient + " ";
			else
				description = context.getResources().getString(
						ResourceIds.description_do_gmail_send) + " ";				
			
			if (!attachment.equals(""))
				description += context.getResources().getString(ResourceIds.description_do_gmail_attach) + " " + attachment;
						 
		} else {
			description = context.getResources().getString(ResourceIds.description_do_gmail_send) + " ";
		}
		
		return description;
	}

}
