package com.solbenia.sdk.module.telephony;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.telephony.TelephonyManager;

import com.solbenia.sdk.RuleFixture;
import com.solbenia.sdk.module.DeviceRules;
import com.solbenia.sdk.module.contacts.TestContacts;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TelephonyModuleTest {

	@After
	public void tearDown() {
		RuleFixture.stopEngine();
	}

	@Test
	public void ringingFiresRuleWithCallerNameAndNumberAndCallActionCallsBack() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		TestContacts.install("+15550001111", "Alice");
		RuleFixture.startEngine(app);
		RuleFixture rule = new RuleFixture("call-back").trigger("TELEPHONY", "RINGING");
		DeviceRules.withTriggerVariables(rule.performer("NOTIFICATION", "TOAST"), "TEXT", "CALLER-NAME");
		DeviceRules.withTriggerVariables(rule.performer("TELEPHONY", "CALL-PHONE-NUMBER"), "PHONE-NUMBER", "PHONE-NUMBER");
		rule.saveAndEnable(app);

		Intent ringing = new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED);
		ringing.putExtra(TelephonyManager.EXTRA_STATE, TelephonyManager.EXTRA_STATE_RINGING);
		ringing.putExtra(TelephonyManager.EXTRA_INCOMING_NUMBER, "+15550001111");
		app.sendBroadcast(ringing);

		RuleFixture.waitFor(() -> ShadowToast.showedToast("Alice"));
		Intent call = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:+15550001111", call.getDataString());
	}
}
