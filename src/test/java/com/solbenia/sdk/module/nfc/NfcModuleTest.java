package com.solbenia.sdk.module.nfc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.nfc.NdefMessage;
import android.nfc.NdefRecord;
import android.nfc.NfcAdapter;

import com.solbenia.sdk.RuleFixture;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.Charset;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NfcModuleTest {

	@After
	public void tearDown() {
		RuleFixture.stopEngine();
	}

	@Test
	public void scannedHomeTagFiresHomeProfileRuleOnly() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// a device with NFC: the module is offered only where an adapter exists
		shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC, true);
		RuleFixture.startEngine(app);
		new RuleFixture("home").trigger("NFC", "HOME-PROFILE", "NFC-FAKE", "CORE", "STRING", "tag")
				.performer("NOTIFICATION", "TOAST", "TEXT", "CORE", "STRING", "at home").saveAndEnable(app);
		new RuleFixture("car").trigger("NFC", "CAR-PROFILE", "NFC-FAKE", "CORE", "STRING", "tag")
				.performer("NOTIFICATION", "TOAST", "TEXT", "CORE", "STRING", "in the car").saveAndEnable(app);

		// The tag as the editor writes it, delivered to the activity that Android picks for it.
		NdefRecord record = new NdefRecord(NdefRecord.TNF_MIME_MEDIA, NfcParams.NFC_MIME_TYPE.getBytes(Charset.forName("UTF-8")),
				new byte[0], "com.solbenia.module.nfc.HOME".getBytes(Charset.forName("UTF-8")));
		Intent scan = new Intent(NfcAdapter.ACTION_NDEF_DISCOVERED).setType(NfcParams.NFC_MIME_TYPE)
				.putExtra(NfcAdapter.EXTRA_NDEF_MESSAGES, new NdefMessage[] { new NdefMessage(record) });
		String handler = app.getPackageManager().resolveActivity(scan, 0).activityInfo.name;
		Activity activity = Robolectric.buildActivity(Class.forName(handler).asSubclass(Activity.class), scan).create().get();

		RuleFixture.waitFor(() -> ShadowToast.showedToast("at home"));
		assertEquals(1, ShadowToast.shownToastCount());
		assertTrue(activity.isFinishing());
	}
}
