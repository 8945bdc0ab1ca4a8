/*
 * Gives a trigger a fixed description built from the trigger name and detail passed to the
 * constructor, whatever the context, definition or parameters.
 */
package com.solbenia.plugin;

import android.content.Context;

import com.solbenia.ruledef.v10.Property;
import com.solbenia.ruledef.v10.TriggerDefinition;
import com.solbenia.sdk.description.TriggerDescriptor;

import java.util.List;

public class TriggerDescriber implements TriggerDescriptor {

	private String triggerDetail;
	private String triggerName;

	public TriggerDescriber(String triggerName, String triggerDetail) {
		this.triggerName = triggerName;
		this.triggerDetail = triggerDetail;
	}

	@Override
	public String getDescription(Context context, TriggerDefinition definition, List<Property> parameters) {
		// The name and detail are joined by a spaced dash, so "Wi-Fi" and "connected" give "Wi-Fi
		// - connected".
		return triggerName + " - "+triggerDetail;
	}

}
