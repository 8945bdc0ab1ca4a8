/*
 * Builds the text for the ringer-volume performer. When a property list is given, it is the
 * set-ringer-volume text plus the VOLUME value found by DescriptionUtils; otherwise it is a
 * variant that names no volume.
 */
package com.solbenia.sdk.module.telephony.description;

import android.content.Context;

import com.solbenia.ruledef.v10.PerformerDefinition;
import com.solbenia.ruledef.v10.Property;
import com.solbenia.sdk.ResourceIds;
import com.solbenia.sdk.description.DescriptionUtils;
import com.solbenia.sdk.description.PerformerDescriptor;

import java.util.List;

public class DE_PE_RingerVolume implements PerformerDescriptor {

	@Override
	public String getDescription(Context context, PerformerDefinition definition, List<Property> properties) {
		String descr = "";
		// Only a null list selects the variant without a volume; an empty list still goes through
		// the lookup.
		if (properties != null) {
			String value = DescriptionUtils.getPerformerValue("VOLUME", definition, properties);
			descr = context.getResources().getString(ResourceIds.description_do_set_ringer_volume) + " " + value;
			
		}
		else {
			descr = context.getResources().getString(ResourceIds.description_do_set_ringer_volume_nopar);
		}
		return descr;
	}
}
