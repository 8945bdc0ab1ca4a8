/*
 * Builds the readable sentence for a SEND performer: the localized "send message" text, followed
 * by the localized "to" and the recipient value when one is set.
 */
package com.solbenia.sdk.module.sms.description;

import android.content.Context;

import com.solbenia.ruledef.v10.PerformerDefinition;
import com.solbenia.ruledef.v10.Property;
import com.solbenia.sdk.description.DescriptionUtils;
import com.solbenia.sdk.description.PerformerDescriptor;
import com.solbenia.sdk.ResourceIds;

import java.util.List;

public class DE_PE_Send implements PerformerDescriptor {


    @Override
    public String getDescription(Context context, PerformerDefinition performerDefinition, List<Property> properties) {

        String description;

        // Without properties only the base text is returned. With properties, an empty recipient
        // value also leaves the base text alone, while recipient "555" gives base + " " + to + "
        // 555".
        if (properties != null) {
            String msg_recipient = DescriptionUtils.getPerformerValue("RECIPIENT-NUMBER", performerDefinition, properties);
            description = context.getResources().getString(ResourceIds.description_do_send_message);
            if (!msg_recipient.equals("")) {
                description += " " + context.getResources().getString(ResourceIds.description_to) + " " + msg_recipient;
            }
        } else {
            description = context.getResources().getString(ResourceIds.description_do_send_message);
        }

        return description;
    }

}
