package com.solbenia.sdk.module.bluetooth.description;

import android.content.Context;

import com.solbenia.R;
import com.solbenia.ruledef.v10.PerformerDefinition;
import com.solbenia.ruledef.v10.Property;
import com.solbenia.sdk.description.PerformerDescriptor;

import java.util.List;

public class DE_PE_Discover implements PerformerDescriptor {

	@Override
	public String getDescription(Context context, PerformerDefinition definition, List<Property> params) {
		// One fixed phrase; definition and params are not used.
		return context.getResources().getString(R.string.description_do_bluetooth_discover);
	}

}
