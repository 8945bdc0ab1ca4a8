/*
 * Builds the readable sentence for a navigate action from its ADDRESS value. When an address is
 * set, the sentence is the navigate prefix followed by the address; otherwise it is the place
 * prefix.
 */
package com.solbenia.sdk.module.maps.description;

import android.content.Context;

import com.solbenia.ruledef.v10.PerformerDefinition;
import com.solbenia.ruledef.v10.Property;
import com.solbenia.sdk.ResourceIds;
import com.solbenia.sdk.description.DescriptionUtils;
import com.solbenia.sdk.description.PerformerDescriptor;

import java.util.List;

public class DE_PE_Navigate implements PerformerDescriptor {

    @Override
    public String getDescription(Context context, PerformerDefinition definition, List<Property> properties) {
        String address = "";
        // With null properties the address stays empty, so the place wording is used.
        if (properties != null) {
            address = DescriptionUtils.getPerformerValue("ADDRESS", definition, properties);
        }
        String description;
        // getPerformerValue must not return null here, or equals throws.
        if (!address.equals(""))
            description = context.getResources().getString(ResourceIds.description_do_navigate) + " " +
                    address;
        else
            description = context.getResources().getString(ResourceIds.description_do_place) + " " + address;
        return description;
    }

}
