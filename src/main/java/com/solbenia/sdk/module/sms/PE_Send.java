/*
 * Performer that sends the rule's TEXT as an SMS to the number resolved from RECIPIENT-NUMBER,
 * then writes the message into the platform's sent-messages provider. Both parameters are declared
 * required. invoke resolves the number through the contacts module's PhoneNumber and the context,
 * and only sends when that number exists and the text is not blank. No variables are declared, so
 * the returned map is always empty.
 */
package com.solbenia.sdk.module.sms;

import android.content.ContentValues;
import android.provider.Telephony;
import android.telephony.SmsManager;
import android.telephony.SmsMessage;

import com.solbenia.commons.SolbeniaLog;
import com.solbenia.sdk.engine.Performer;
import com.solbenia.sdk.module.contacts.PhoneNumber;
import com.solbenia.sdk.DrawableResourceIds;
import com.solbenia.sdk.ResourceIds;

import java.util.HashMap;
import java.util.Map;

class PE_Send extends Performer {

	private static final String PAR_RECIPIENT_NUMBER = "RECIPIENT-NUMBER";

	private static final String PAR_TEXT = "TEXT";

	@Override
	protected void declareParameters() {
		declareParameter(PAR_TEXT, "CORE", "STRING", true);
		declareParameter(PAR_RECIPIENT_NUMBER, "CONTACTS",
				"PHONE-NUMBER", true);
	}

	@Override
	protected void declareVariables() {

	}

	@Override
	protected Map<String, Object> invoke(String ruleId, Map<String, Object> params) {
		String text = (String) params.get(PAR_TEXT);
		// Resolution needs the context; a null result means no usable number, and only a debug
		// line is logged.
		String recipientNumber = ((PhoneNumber) (params.get(PAR_RECIPIENT_NUMBER)))
				.getPhoneNumber(getContext());
		if (recipientNumber == null) {
			SolbeniaLog.debug("SMS", "Can't find provided phone number");
		} else if (text.trim().length() == 0) {
			SolbeniaLog.debug("SMS", "Can't send an empty text message");
		} else {
			SmsManager smsManager = SmsManager.getDefault();
			// Element 0 of calculateLength is the number of SMS parts the text needs. Above one,
			// divideMessage splits the text and the parts go out in one multipart send; otherwise
			// a single message is sent. No sent or delivery intents are passed, so the outcome is
			// never observed here.
			if (SmsMessage.calculateLength(text, false)[0] > 1)
				smsManager.sendMultipartTextMessage(recipientNumber, null,
						smsManager.divideMessage(text), null, null);
			else
				smsManager.sendTextMessage(recipientNumber, null,
						text, null, null);
			// The Sent row holds only address and body, and is inserted right after the send call
			// whether or not delivery later succeeds.
			ContentValues values = new ContentValues();
			values.put(Telephony.Sms.Sent.ADDRESS, recipientNumber);
			values.put(Telephony.Sms.Sent.BODY, text);
			getContext().getContentResolver().insert(Telephony.Sms.Sent.CONTENT_URI, values);
		}

		return new HashMap<String, Object>();
	}

	@Override
	protected void declareUISettings() {
		ui_setVisible(true);
		ui_setTitleResource(ResourceIds.mod_sms_com_p_send);
		ui_setIconResource_Normal(DrawableResourceIds.mod_sms_com_p_send_normal);

		ui_setParameterTitleResource(PAR_TEXT,
				ResourceIds.mod_sms_com_p_send_par_text_title);
		ui_setParameterTitleResource(PAR_RECIPIENT_NUMBER,
				ResourceIds.mod_sms_com_p_send_par_recipient_number_title);
	}
}
