/*
 * Gives the description text for a rule trigger on the still activity: the same string resource
 * the still condition descriptor uses, with the trigger definition and property list ignored.
 */
package com.solbenia.sdk.module.activity_recognition.description;

import android.content.Context;

import com.solbenia.ruledef.v10.Property;
import com.solbenia.ruledef.v10.TriggerDefinition;
import com.solbenia.sdk.ResourceIds;
import com.solbenia.sdk.description.TriggerDescriptor;

import java.util.List;

public class DE_TR_Still implements TriggerDescriptor {

	@Override
	public String getDescription(Context ctx, TriggerDefinition trigger, List<Property> pill) {
		return "" + ctx.getResources().getString(ResourceIds.description_activity_still);
	}

}
