/*
 * Contract for turning a condition definition and a rule's properties into readable text for
 * display.
 */
package com.solbenia.sdk.description;

import android.content.Context;

import com.solbenia.ruledef.v10.ConditionDefinition;
import com.solbenia.ruledef.v10.Property;

import java.util.List;

public interface ConditionDescriptor {
    public String getDescription(Context context, ConditionDefinition cd, List<Property> properties);
}
