/*
 * Supplies the text for the new-picture trigger: one fixed localized string read from the given
 * context's resources, whatever the trigger definition or its parameters hold.
 */
package com.solbenia.sdk.module.camera.description;

import android.content.Context;

import com.solbenia.ruledef.v10.Property;
import com.solbenia.ruledef.v10.TriggerDefinition;
import com.solbenia.sdk.ResourceIds;
import com.solbenia.sdk.description.TriggerDescriptor;

import java.util.List;

public class DE_TR_NewPicture implements TriggerDescriptor {

    @Override
    public String getDescription(Context context, TriggerDefinition trigger,
                                 List<Property> parameters) {
        return context.getResources().getString(
                ResourceIds.description_camera_picture);
    }

}
