/*
 * Describes a status-update action. With extra properties present, it joins the localized status
 * phrase and the TEXT performer value with one space; otherwise it returns the parameterless
 * phrase followed by a trailing space.
 */
package com.solbenia.sdk.module.facebook.description;

import android.content.Context;

import com.solbenia.ruledef.v10.PerformerDefinition;
import com.solbenia.ruledef.v10.Property;
import com.solbenia.sdk.description.DescriptionUtils;
import com.solbenia.sdk.description.PerformerDescriptor;
import com.solbenia.sdk.ResourceIds;

import java.util.List;

public class DE_PE_UpdateStatus implements PerformerDescriptor {

  public DE_PE_UpdateStatus() {
  }

  @Override
  public String getDescription(Context context, PerformerDefinition def, List<Property> extra) {
    String description;

    // A null extra means no parameter values are available. The TEXT value is inserted as
    // returned, with no empty-string check.
    if (extra != null) {
      String text = DescriptionUtils.getPerformerValue("TEXT", def, extra);

      description = context.getResources().getString(ResourceIds.description_do_facebook_status) + " " +
          text;
    } else {
      description = context.getResources().getString(ResourceIds.description_do_facebook_status_nopar) + " ";
    }
    return description;
  }
}
