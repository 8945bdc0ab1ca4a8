package com.solbenia.sdk.module.telephony;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.telephony.TelephonyManager;

import com.solbenia.sdk.RuleFixture;
import com.solbenia.sdk.engine.EditorBridge;
import com.solbenia.sdk.module.DeviceRules;
import com.solbenia.sdk.module.contacts.TestContacts;
import com.solbenia.sdk.module.contacts.editor.VT_PhoneNumber_Editor;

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

		app.sendBroadcast(ringing("+15550001111"));

		RuleFixture.waitFor(() -> ShadowToast.showedToast("Alice"));
		Intent call = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals(Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_LOOKUP_URI, "Alice"), call.getData());
	}

	@Test
	public void ringingFiresRuleForCallerPickedInEditorOnly() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		TestContacts.install("+15550002222", "Bob");
		RuleFixture.startEngine(app);
		final Object[] picked = new Object[1];
		VT_PhoneNumber_Editor editor = new VT_PhoneNumber_Editor();
		editor.setContext(app);
		editor.setUIBridge(new EditorBridge() {
			public void valueChanged(Object value) {
				picked[0] = value;
			}

			public void startActivityForResult(Intent intent) {
			}

			public void startActivityForResult(Intent intent, int requestCode) {
			}
		});
		editor.init(null);
		editor.onActivityResult(0, Activity.RESULT_OK, new Intent().setData(Uri.withAppendedPath(Phone.CONTENT_URI, "7")));
		RuleFixture rule = new RuleFixture("bob-calls").trigger("TELEPHONY", "RINGING",
				"PHONE-NUMBER", "CONTACTS", "PHONE-NUMBER", picked[0]);
		DeviceRules.withTriggerVariables(rule.performer("NOTIFICATION", "TOAST"), "TEXT", "CALLER-NAME");
		rule.saveAndEnable(app);

		app.sendBroadcast(ringing("+15550003333"));
		app.sendBroadcast(ringing("+15550002222"));

		RuleFixture.waitFor(() -> ShadowToast.showedToast("Bob"));
		assertEquals(1, ShadowToast.shownToastCount());
	}

	private static Intent ringing(String number) {
		Intent ringing = new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED);
		ringing.putExtra(TelephonyManager.EXTRA_STATE, TelephonyManager.EXTRA_STATE_RINGING);
		ringing.putExtra(TelephonyManager.EXTRA_INCOMING_NUMBER, number);
		return ringing;
	}
}
