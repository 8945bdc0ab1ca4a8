/*
 * Supplies the fixed, localised description text for the sync-off performer. The definition and
 * parameter list are ignored because that performer declares no parameters.
 */
package com.solbenia.sdk.module.data_sync.description;

import android.content.Context;

import com.solbenia.ruledef.v10.PerformerDefinition;
import com.solbenia.ruledef.v10.Property;
import com.solbenia.sdk.description.PerformerDescriptor;
import com.solbenia.sdk.ResourceIds;

import java.util.List;

/**
 * Describes a {@link PE_SyncOff} performer.
 * 
 */
public class DE_PE_SyncOff implements PerformerDescriptor {

	@Override
	public String getDescription(Context ctx, PerformerDefinition def,
			List<Property> params) {
		return ctx.getString(ResourceIds.mod_datasync_off_description);
	}
}
