/*
 * Fallback condition descriptor that ignores the definition and the properties and always
 * describes a condition as its module id and condition id joined by " - ".
 */
package com.solbenia.sdk.description;

import android.content.Context;

import com.solbenia.ruledef.v10.ConditionDefinition;
import com.solbenia.ruledef.v10.Property;

import java.util.List;

public class ModuleConditionDescriptor implements ConditionDescriptor {

	private String moduleId;
	private String conditionId;

	public ModuleConditionDescriptor(String moduleId, String conditionId) {
		this.moduleId = moduleId;
		this.conditionId = conditionId;
	}

	@Override
	public String getDescription(Context context, ConditionDefinition cd, List<Property> properties) {
		return moduleId + " - " + conditionId;
	}
}
