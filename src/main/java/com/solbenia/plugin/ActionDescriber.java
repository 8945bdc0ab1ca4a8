/*
 * Gives a performer a fixed description built from the action name and detail passed to the
 * constructor, whatever the context, definition or parameters.
 */
package com.solbenia.plugin;

import android.content.Context;

import com.solbenia.ruledef.v10.PerformerDefinition;
import com.solbenia.ruledef.v10.Property;
import com.solbenia.sdk.description.PerformerDescriptor;

import java.util.List;

public class ActionDescriber implements PerformerDescriptor {

	private String actionDetail;
	private String actionName;

	public ActionDescriber(String actionName, String actionDetail) {
		this.actionName = actionName;
		this.actionDetail = actionDetail;
	}

	@Override
	public String getDescription(Context context, PerformerDefinition definition, List<Property> parameters) {
		// The name and detail are joined by a spaced dash, so "Send" and "SMS" give "Send - SMS".
		return actionName + " - " + actionDetail;
	}

}
