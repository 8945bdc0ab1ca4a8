/*
 * Trigger that listens for the platform's SMS-received broadcast and fires a rule with the message
 * text, timestamp, sender address and resolved sender number. getIntentFilter returns the same
 * filter for every rule. received decodes the broadcast's PDUs, builds the variables, and fires
 * only when the optional SENDER and TEXT-FILTER parameters both accept the message.
 * declareVariables names the four keys that received fills in, and declareUISettings gives them
 * their titles.
 */
package com.solbenia.sdk.module.sms;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.provider.Telephony;
import android.telephony.SmsMessage;

import com.solbenia.sdk.engine.BroadcastTrigger;
import com.solbenia.sdk.module.contacts.PhoneNumber;
import com.solbenia.sdk.module.core.editor.TextFilter;
import com.solbenia.sdk.DrawableResourceIds;
import com.solbenia.sdk.ResourceIds;

import java.util.HashMap;
import java.util.Map;

/**
 * Trigger fed by SMS-received broadcasts; the PDUs of one broadcast are joined into one message
 * that is checked once and fires the rule at most once.
 */
class TR_Incoming extends BroadcastTrigger {

	private static final String PARAM_SENDER = "SENDER";

	private static final String PARAM_TEXT_FILTER = "TEXT-FILTER";

	private static final String VAR_TEXT = "TEXT";

	private static final String VAR_TIMESTAMP = "TIMESTAMP";

	private static final String VAR_SENDER_NAME = "SENDER-NAME";

	private static final String VAR_SENDER_PHONE_NUMBER = "SENDER-PHONE-NUMBER";

	@Override
	protected void declareParameters() {
		// Both parameters are optional; a rule that sets neither matches every incoming message.
		declareParameter(PARAM_SENDER, "CONTACTS",
				"PHONE-NUMBER", false);
		declareParameter(PARAM_TEXT_FILTER, "CORE",
				"TEXT-FILTER", false);
	}

	@Override
	protected void declareVariables() {
		declareVariable(VAR_TEXT, "CORE", "STRING");
		declareVariable(VAR_TIMESTAMP, "CORE",
				"TIMESTAMP");
		declareVariable(VAR_SENDER_NAME, "CORE",
				"STRING");
		declareVariable(VAR_SENDER_PHONE_NUMBER,
				"CONTACTS",
				"PHONE-NUMBER");
	}

	@Override
	protected void declareUISettings() {
		ui_setVisible(true);
		ui_setTitleResource(ResourceIds.mod_sms_com_c_incoming);
		ui_setIconResource_Normal(DrawableResourceIds.
				mod_sms_com_c_incoming_normal);

		ui_setParameterTitleResource(PARAM_SENDER,
				ResourceIds.mod_sms_com_c_incoming_par_sender_title);
		ui_setParameterLabelIfNullResource(PARAM_SENDER,
				ResourceIds.mod_sms_com_c_incoming_par_sender_ifnull);
		ui_setParameterTitleResource(PARAM_TEXT_FILTER,
				ResourceIds.mod_sms_com_c_incoming_par_text_filter_title);
		ui_setParameterLabelIfNullResource(PARAM_TEXT_FILTER,
				ResourceIds.mod_sms_com_c_incoming_par_text_filter_ifnull);

		ui_setVariableTitleResource(VAR_TEXT,
				ResourceIds.mod_sms_com_c_incoming_var_text);
		ui_setVariableTitleResource(VAR_TIMESTAMP,
				ResourceIds.mod_sms_com_c_incoming_var_timestamp);
		ui_setVariableTitleResource(VAR_SENDER_NAME,
				ResourceIds.mod_sms_com_c_incoming_var_sender_name);

		ui_setVariableTitleResource(VAR_SENDER_PHONE_NUMBER,
				ResourceIds.mod_sms_com_c_incoming_var_sender_phone_number);
	}

	@Override
	protected IntentFilter getIntentFilter(String ruleId, Map<String, Object> params) {
		return new IntentFilter(Telephony.Sms.Intents.SMS_RECEIVED_ACTION);
	}

	@Override
	protected void received(String ruleId, Map<String, Object> params, Intent intent) {

		Bundle bundle = intent.getExtras();
		// One raw byte array per message part; the parts' bodies are joined so a multi-part SMS
		// fires once with its whole body.
		Object[] pdus = (Object[])bundle.get("pdus");

		// A broadcast without a "pdus" extra fires nothing.
		if (pdus != null) {
			StringBuilder bodyBuilder = new StringBuilder();
			for (Object pdu : pdus) {
				String part = SmsMessage.createFromPdu((byte[]) pdu).getMessageBody();
				// Parts whose decoded body is null are skipped, so they add nothing to the joined
				// text instead of the word "null".
				if (part != null)
					bodyBuilder.append(part);
			}
			String body = bodyBuilder.toString();

			// The unconditional break at the end of the body ends the loop after the first PDU, so
			// timestamp and sender are taken from the first part only.
			for (Object pdu : pdus) {

				SmsMessage sms = SmsMessage.createFromPdu((byte[]) pdu);

				// The display originating address may be a number or alphanumeric text; it is
				// stored as SENDER-NAME and is also the input for number resolution.
				String senderName = sms.getDisplayOriginatingAddress();

				Map<String, Object> variables = new HashMap<String, Object>();
				variables.put(VAR_TEXT, body);
				variables.put(VAR_TIMESTAMP, sms.getTimestampMillis());
				variables.put(VAR_SENDER_NAME, senderName);

				PhoneNumber senderPhoneNumber = null;

				// SENDER-PHONE-NUMBER is put only when an address exists, so the key can be
				// absent; if resolution returns null, the key is present with a null value.
				if (senderName != null) {
					senderPhoneNumber = PhoneNumber.resolvePhoneNumber(getContext(), senderName);
					variables.put(VAR_SENDER_PHONE_NUMBER, senderPhoneNumber);
				}


				PhoneNumber refSenderPhoneNumber = (PhoneNumber) (params.get(PARAM_SENDER));
				TextFilter textFilter = (TextFilter) (params.get(PARAM_TEXT_FILTER));

				// With no SENDER parameter every sender passes. Otherwise the resolved number must
				// exist and be equal, by PhoneNumber.equals with the context, to the configured
				// one. A sender whose address resolves to null therefore fails any configured
				// SENDER.
				boolean senderCheck = (refSenderPhoneNumber == null) ||
						((senderPhoneNumber != null)
								&& senderPhoneNumber.equals(getContext(),
								refSenderPhoneNumber));

				// The filter sees the whole joined body.
				boolean textFilterCheck = (textFilter == null) ||
						(textFilter.filter(body));

				// Both checks must hold; a message that fails either one is dropped without a log
				// line.
				if (senderCheck && textFilterCheck)
					trigger(ruleId, variables);
				break;
			}
		}

	}
}
