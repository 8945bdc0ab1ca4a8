/*
 * Describes an NFC profile rule by filling the tag-description resource with the profile name
 * given at construction. Only whether parameters is null matters: a non-null list, even an empty
 * one, gives the name, and null gives "-".
 */
package com.solbenia.sdk.module.nfc.description;

import android.content.Context;

import com.solbenia.ruledef.v10.Property;
import com.solbenia.ruledef.v10.TriggerDefinition;
import com.solbenia.sdk.description.TriggerDescriptor;
import com.solbenia.sdk.ResourceIds;

import java.util.List;

public class DE_TR_NfcProfile implements TriggerDescriptor {

    private String mTag;

	public DE_TR_NfcProfile(String profileName) {
        this.mTag = profileName;
	}

	@Override
	public String getDescription (Context androidContext, TriggerDefinition definition, List<Property> parameters) {
        String result = androidContext.getString(ResourceIds.description_nfc_tag);
        if (parameters != null) {
            result = String.format(result, mTag);
        }
        else {
            result = String.format(result, "-");
        }


		return result;
	}
}
