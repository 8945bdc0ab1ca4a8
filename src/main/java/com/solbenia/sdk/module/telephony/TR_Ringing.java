/*
 * Fires the rule when a phone-state broadcast reports ringing, and exposes the caller's resolved
 * number and contact name as variables. An optional PHONE-NUMBER parameter narrows the trigger to
 * one caller; without it, every ringing call with a valid number fires. The caller name comes from
 * the contacts provider's phone lookup.
 */
package com.solbenia.sdk.module.telephony;

import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.telephony.TelephonyManager;

import com.solbenia.commons.util.StringUtils;
import com.solbenia.sdk.engine.BroadcastTrigger;
import com.solbenia.sdk.module.contacts.PhoneNumber;
import com.solbenia.sdk.DrawableResourceIds;
import com.solbenia.sdk.ResourceIds;

import java.util.HashMap;
import java.util.Map;

class TR_Ringing extends BroadcastTrigger {

	@Override
	protected void declareParameters() {
		declareParameter("PHONE-NUMBER", "CONTACTS", "PHONE-NUMBER", false);
	}

	@Override
	protected void declareVariables() {
		declareVariable("PHONE-NUMBER", "CONTACTS", "PHONE-NUMBER");
		declareVariable("CALLER-NAME", "CORE", "STRING");
	}

	@Override
	protected void declareUISettings() {
		ui_setVisible(true);
		ui_setTitleResource(ResourceIds.mod_telephony_com_c_ringing);
		ui_setIconResource_Normal(DrawableResourceIds.mod_telephony_com_c_ringing_normal);
		ui_setParameterTitleResource("PHONE-NUMBER",ResourceIds.mod_telephony_com_c_ringing_var_phone_number_title);
		ui_setParameterLabelIfNullResource("PHONE-NUMBER",ResourceIds.mod_telephony_com_c_ringing_var_phone_number_ifnull);
		ui_setVariableTitleResource("PHONE-NUMBER", ResourceIds.mod_telephony_com_c_ringing_par_phone_number);
		ui_setVariableTitleResource("CALLER-NAME", ResourceIds.mod_telephony_com_c_ringing_par_caller_name);
	}

	@Override
	protected IntentFilter getIntentFilter(String ruleId, Map<String, Object> parameters) {
		
		final IntentFilter filter = new IntentFilter(TelephonyManager.ACTION_PHONE_STATE_CHANGED);
		
		return filter;
	}

	@Override
	protected void received(String ruleId, 
			Map<String, Object> parameters,
			Intent intent) {

		final Map<String, Object> variables = new HashMap<String, Object>();
		
		// Null when no number is configured, which later means any caller matches.
		final PhoneNumber number = (PhoneNumber)parameters.get("PHONE-NUMBER");
		
		if (intent.getExtras().get(TelephonyManager.EXTRA_STATE).equals(TelephonyManager.EXTRA_STATE_RINGING)) {
			
			// The incoming number can be missing from the broadcast; nameFromNumber then gives an
			// empty name.
			final String incNumber = intent.getExtras().getString(TelephonyManager.EXTRA_INCOMING_NUMBER);
			// The name is looked up before the number is validated; nameFromNumber guards against
			// invalid input itself.
			final String callerName = nameFromNumber(incNumber);			
			
			// Calls without a valid incoming number never fire, even when no caller filter is set.
			if (StringUtils.validString(incNumber)) {

				final PhoneNumber sourceNumber = PhoneNumber.resolvePhoneNumber(getContext(), incNumber);
				// CALLER-NAME is always set here, possibly to an empty string. PHONE-NUMBER is
				// only set below when resolution succeeded.
				variables.put("CALLER-NAME", callerName);
				
				if (sourceNumber != null) {
					variables.put("PHONE-NUMBER", sourceNumber);
				}
				
				if (number != null) {
					// Matches the configured number against the resolved caller using the
					// context-aware equals. The resolved caller can be null.
					if (number.equals(getContext(), sourceNumber)) {
						trigger(ruleId, variables);
					}
				}
				else {
					trigger(ruleId, variables);
				}
			}
		}
	}

	/**
	 * Returns the display name of the first contact that matches the number through the
	 * PhoneLookup filter URI. It returns an empty string when the number is invalid or no contact
	 * matches. The number is URI-encoded so characters such as + or # stay within the path
	 * segment.
	 */
	private String nameFromNumber(String number) {	
		if (StringUtils.validString(number)) {
			Uri contactUri = Uri.withAppendedPath(
			        ContactsContract.PhoneLookup.CONTENT_FILTER_URI,
			        Uri.encode(number));
			Cursor c = getContext().getContentResolver().query(contactUri,
			        new String[] {
			                ContactsContract.PhoneLookup.DISPLAY_NAME
			        },
			        null, null, null);
			// The cursor is closed in finally, so it is released even when a name is returned from
			// inside the try.
			try {
				if (c.moveToFirst())
				    return c.getString(0);
			} finally {
				c.close();
			}
		}
		return "";
	}
}
