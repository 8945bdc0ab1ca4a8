/*
 * Action that places a call to the rule's PHONE-NUMBER parameter by starting an ACTION_CALL
 * activity, then returns no variables. A literal number becomes a tel: URI, while a contact
 * reference is passed as its lookup URI.
 */
package com.solbenia.sdk.module.telephony;

import android.content.Intent;
import android.net.Uri;

import com.solbenia.sdk.engine.Performer;
import com.solbenia.sdk.module.contacts.PhoneNumber;
import com.solbenia.sdk.DrawableResourceIds;
import com.solbenia.sdk.ResourceIds;

import java.util.HashMap;
import java.util.Map;

class PE_CallPhoneNumber extends Performer {

	@Override
	protected void declareParameters() {
		declareParameter("PHONE-NUMBER", "CONTACTS", "PHONE-NUMBER", true);		
	}

	@Override
	protected void declareVariables() {
	}

	@Override
	protected void declareUISettings() {
		ui_setVisible(true);
		ui_setTitleResource(ResourceIds.mod_telephony_com_p_call_phone_number);
		ui_setIconResource_Normal(DrawableResourceIds.mod_telephony_com_p_call_phone_number_normal);
		ui_setParameterTitleResource("PHONE-NUMBER",ResourceIds.mod_telephony_com_p_call_phone_number_par_phone_number_title);
	}

	@Override
	protected Map<String, Object> invoke(String ruleId, 
			Map<String, Object> config) {

		final PhoneNumber number = (PhoneNumber)config.get("PHONE-NUMBER");
		
		Intent intent = new Intent(Intent.ACTION_CALL);
		// Android rejects starting an activity from a non-activity context unless this flag is
		// set.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// A literal content of 5551234 gives tel:5551234. A number of any other type leaves the
		// intent without data.
		if (number.getType() == PhoneNumber.LITERAL_PHONE_NUMBER) {
			intent.setData(Uri.parse("tel:" + number.getContent()));
		} else if (number.getType() == PhoneNumber.CONTACT_URI) {
			intent.setData(number.getLookupUri());
		}
		
		getContext().startActivity(intent);
		
		// Returns an empty map because this action declares no variables.
		return new HashMap<String, Object>();
	}

}
