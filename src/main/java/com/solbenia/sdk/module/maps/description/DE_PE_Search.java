/*
 * Builds the readable sentence for a search action: the search prefix followed by the ADDRESS
 * value, or a generic search-a-place string when no address is set.
 */
package com.solbenia.sdk.module.maps.description;

import android.content.Context;

import com.solbenia.ruledef.v10.PerformerDefinition;
import com.solbenia.ruledef.v10.Property;
import com.solbenia.sdk.ResourceIds;
import com.solbenia.sdk.description.DescriptionUtils;
import com.solbenia.sdk.description.PerformerDescriptor;

import java.util.List;

public class DE_PE_Search implements PerformerDescriptor {

    @Override
    public String getDescription(Context context, PerformerDefinition definition, List<Property> properties) {
        String address = "";
        if (properties != null) {
            // This lookup is skipped when properties is null, which leaves the empty address that
            // selects the generic wording; for the address "Main St" the result is the search
            // string, a space, then Main St.
            address = DescriptionUtils.getPerformerValue("ADDRESS", definition, properties);
        }
        String description;
        if (!address.equals(""))
            description = context.getResources().getString(ResourceIds.description_do_search) + " " + address;
        else
            description = context.getResources().getString(ResourceIds.description_do_search_a_place);
        return description;
    }

}
