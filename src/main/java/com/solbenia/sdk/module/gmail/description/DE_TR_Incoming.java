/*
 * Builds the readable summary of an incoming-Gmail trigger by joining localized phrases in a fixed
 * order: incoming, from, the sender or an any-sender phrase, including, a subject phrase, and, and
 * a body phrase. The subject and body filters are only tested for emptiness to choose between
 * their "any" and set phrases. The filter text itself does not appear in the summary.
 */
package com.solbenia.sdk.module.gmail.description;

import android.content.Context;

import com.solbenia.ruledef.v10.Property;
import com.solbenia.ruledef.v10.TriggerDefinition;
import com.solbenia.sdk.ResourceIds;
import com.solbenia.sdk.description.DescriptionUtils;
import com.solbenia.sdk.description.TriggerDescriptor;

import java.util.List;

public class DE_TR_Incoming implements TriggerDescriptor {
	
	@Override
	public String getDescription(Context context, TriggerDefinition definition, List<Property> settings) {

		String description;
		
		if (settings!=null) {
			
			String sender = DescriptionUtils.getTriggerValue("SENDER", definition, settings);
			String body = DescriptionUtils.getTriggerValue("BODY-FILTER", definition, settings);
			String subject = DescriptionUtils.getTriggerValue("SUBJECT-FILTER", definition, settings);
			
			description = context.getResources().getString(ResourceIds.description_gmail_incoming)+ " " + context.getResources().getString(ResourceIds.description_time_from)+" ";
			
			// An empty sender is replaced by the localized any-sender text, so the from phrase is
			// always followed by a word.
			if (sender.equals(""))
				sender=context.getResources().getString(ResourceIds.description_gmail_any_sender);
				
			description+=sender+" ";
			
			description+=context.getResources().getString(ResourceIds.description_gmail_including)+" ";
			
			if (subject.equals(""))
				description += context.getResources().getString(ResourceIds.description_gmail_any_subject)+" ";
			else
				description += context.getResources().getString(ResourceIds.description_gmail_subject)+" ";
			
			description += context.getResources().getString(ResourceIds.description_and)+" ";
			
			if (body.equals(""))
				description += context.getResources().getString(ResourceIds.description_gmail_any_body);
			else
				description += context.getResources().getString(ResourceIds.description_gmail_body)+" ";
			
		} else {
			// Without settings, only the bare incoming phrase is returned.
			description = context.getResources().getString(ResourceIds.description_gmail_incoming);
		}
		
		return description;
	}

}
