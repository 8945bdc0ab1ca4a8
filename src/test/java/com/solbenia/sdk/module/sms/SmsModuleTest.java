package com.solbenia.sdk.module.sms;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.provider.Telephony;
import android.telephony.SmsManager;

import com.android.internal.telephony.GsmAlphabet;
import com.solbenia.sdk.RuleFixture;
import com.solbenia.sdk.module.DeviceRules;
import com.solbenia.sdk.module.contacts.TestContacts;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSmsManager;

import java.io.ByteArrayOutputStream;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SmsModuleTest {

	@After
	public void tearDown() {
		RuleFixture.stopEngine();
		shadowOf(SmsManager.getDefault()).clearLastSentTextMessageParams();
	}

	@Test
	public void incomingSmsFiresRuleWithSenderAndTextAndSendActionRepliesToIt() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		TestContacts.install(null, null);
		RuleFixture.startEngine(app);
		DeviceRules.withTriggerVariables(new RuleFixture("sms-echo").trigger("SMS", "INCOMING").performer("SMS", "SEND"),
				"TEXT", "TEXT", "RECIPIENT-NUMBER", "SENDER-PHONE-NUMBER").saveAndEnable(app);

		Intent sms = new Intent(Telephony.Sms.Intents.SMS_RECEIVED_ACTION);
		sms.putExtra("pdus", new Object[] { deliverPdu("15551234567", "See you at noon") });
		sms.putExtra("format", "3gpp");
		app.sendBroadcast(sms);

		ShadowSmsManager smsManager = shadowOf(SmsManager.getDefault());
		RuleFixture.waitFor(() -> smsManager.getLastSentTextMessageParams() != null);
		assertEquals("+15551234567", smsManager.getLastSentTextMessageParams().getDestinationAddress());
		assertEquals("See you at noon", smsManager.getLastSentTextMessageParams().getText());
	}

	@Test
	public void twoPartSmsFiresRuleWithItsWholeText() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		TestContacts.install(null, null);
		RuleFixture.startEngine(app);
		DeviceRules.withTriggerVariables(new RuleFixture("sms-echo").trigger("SMS", "INCOMING").performer("SMS", "SEND"),
				"TEXT", "TEXT", "RECIPIENT-NUMBER", "SENDER-PHONE-NUMBER").saveAndEnable(app);

		String first = "Meeting moved to the big room, ";
		String second = "bring the slides";
		Intent sms = new Intent(Telephony.Sms.Intents.SMS_RECEIVED_ACTION);
		sms.putExtra("pdus", new Object[] { deliverPdu("15551234567", first), deliverPdu("15551234567", second) });
		sms.putExtra("format", "3gpp");
		app.sendBroadcast(sms);

		ShadowSmsManager smsManager = shadowOf(SmsManager.getDefault());
		RuleFixture.waitFor(() -> smsManager.getLastSentTextMessageParams() != null);
		assertEquals(first + second, smsManager.getLastSentTextMessageParams().getText());
	}

	/** A GSM SMS-DELIVER PDU as the radio hands it on: from an international number, 7-bit text. */
	private static byte[] deliverPdu(String digits, String text) throws Exception {
		ByteArrayOutputStream pdu = new ByteArrayOutputStream();
		pdu.write(0x00); // no service centre address
		pdu.write(0x04); // SMS-DELIVER, no more messages
		pdu.write(digits.length());
		pdu.write(0x91); // international number
		String padded = digits.length() % 2 == 0 ? digits : digits + "F";
		for (int i = 0; i < padded.length(); i += 2) {
			pdu.write(Integer.parseInt("" + padded.charAt(i + 1) + padded.charAt(i), 16));
		}
		pdu.write(0x00); // protocol
		pdu.write(0x00); // 7-bit alphabet
		pdu.write(new byte[] { 0x62, 0x21, 0x71, 0x21, 0x00, 0x00, 0x00 }, 0, 7); // 2026-12-17 12:00:00
		byte[] septets = GsmAlphabet.stringToGsm7BitPacked(text); // length first
		pdu.write(septets, 0, septets.length);
		return pdu.toByteArray();
	}
}
