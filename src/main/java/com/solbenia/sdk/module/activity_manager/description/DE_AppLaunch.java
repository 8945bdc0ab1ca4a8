package com.solbenia.sdk.module.activity_manager.description;

import android.content.Context;
import android.content.res.Resources;

import com.solbenia.ruledef.v10.PerformerDefinition;
import com.solbenia.ruledef.v10.Property;
import com.solbenia.sdk.ResourceIds;
import com.solbenia.sdk.description.DescriptionUtils;
import com.solbenia.sdk.description.PerformerDescriptor;

import java.util.List;

public class DE_AppLaunch implements PerformerDescriptor{
	@Override
	public String getDescription(Context context, PerformerDefinition pd, List<Property> descriptionProperties){
	String toReturn = "";
		
		Resources res = context.getResources();
		toReturn = res.getString(ResourceIds.description_do_launch);
		
		// With description properties the chosen APP-PACKAGE value is shown, otherwise the generic
		// launch-app text. Either way it follows the launch text after a space.
		if (descriptionProperties != null){
			toReturn += " " + DescriptionUtils.getPerformerValue("APP-PACKAGE", pd, descriptionProperties);
		}
		else{
			toReturn += " " + res.getString(ResourceIds.description_do_launch_app);
		}
		return toReturn;
	}	
}
