/*
 * Contract for turning a performer definition and a rule's properties, possibly null, into display
 * text.
 */
package com.solbenia.sdk.description;

import android.content.Context;

import com.solbenia.ruledef.v10.PerformerDefinition;
import com.solbenia.ruledef.v10.Property;

import java.util.List;

public interface PerformerDescriptor {
  public String getDescription(Context context, PerformerDefinition definition, List<Property> properties);

}
