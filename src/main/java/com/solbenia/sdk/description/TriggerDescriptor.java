/*
 * Contract for turning a trigger definition and a rule's properties, possibly null, into display
 * text.
 */
package com.solbenia.sdk.description;

import android.content.Context;

import com.solbenia.ruledef.v10.Property;
import com.solbenia.ruledef.v10.TriggerDefinition;

import java.util.List;

public interface TriggerDescriptor {
  public String getDescription(Context context,TriggerDefinition definition, List<Property> properties);

}
