/*
 * Builds the readable text for the on-event trigger from its KEYWORD and LOCATION values. With
 * properties present, each value becomes a localized "any" phrase when empty, or a label plus the
 * value, and both follow the base event label; with null properties only the base label is
 * returned.
 */
package com.solbenia.sdk.module.calendar.description;

import android.content.Context;
import android.text.TextUtils;

import com.solbenia.ruledef.v10.Property;
import com.solbenia.ruledef.v10.TriggerDefinition;
import com.solbenia.sdk.ResourceIds;
import com.solbenia.sdk.description.DescriptionUtils;
import com.solbenia.sdk.description.TriggerDescriptor;

import java.util.List;

public class DE_TR_OnEvent implements TriggerDescriptor {
    @Override
    public String getDescription(Context ctx, TriggerDefinition definition, List<Property> properties) {
        if (properties != null) {
            String keyword = DescriptionUtils.getTriggerValue("KEYWORD", definition, properties);
            // TextUtils.isEmpty treats null and the empty string alike, so a missing keyword takes
            // the any-keyword branch.
            String keywordDescription = TextUtils.isEmpty(keyword)
                    ? ctx.getResources().getString(ResourceIds.description_event_with_any_keyword)
                    : ctx.getResources().getString(ResourceIds.mod_calendar_com_c_on_event_with_keyword) + " " + keyword;

            String location = DescriptionUtils.getTriggerValue("LOCATION", definition, properties);
            String locationDescription = TextUtils.isEmpty(location)
                    ? ctx.getResources().getString(ResourceIds.description_event_with_any_location)
                    : ctx.getResources().getString(ResourceIds.mod_calendar_com_c_on_event_with_location) + " " + location;

            // For keyword meeting and no location this gives the event label, a space, the keyword
            // label plus meeting, a comma, then the any-location phrase.
            return String.format(
                    "%s %s, %s",
                    ctx.getResources().getString(ResourceIds.description_event),
                    keywordDescription,
                    locationDescription
            );
        } else {
            return ctx.getResources().getString(ResourceIds.description_event);
        }
    }
}
