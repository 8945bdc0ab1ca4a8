package com.solbenia.sdk.module.mobile_data;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.solbenia.sdk.RuleFixture;
import com.solbenia.sdk.module.ModuleRuns;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MobileDataModuleTest {

	private Application app;

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		// MOBILE-DATA depends on TELEPHONY, which needs a phone with a SIM
		TelephonyManager phone = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
		shadowOf(phone).setPhoneType(TelephonyManager.PHONE_TYPE_GSM);
		shadowOf(phone).setSimState(TelephonyManager.SIM_STATE_READY);
		ModuleRuns.start(app);
	}

	@After
	public void tearDown() {
		ModuleRuns.stop();
	}

	@Test
	public void triggersFireWhenMobileDataCarriesTheConnectionAndConditionsReadIt() throws Exception {
		new RuleFixture("data-on")
				.trigger("MOBILE-DATA", "ON")
				.condition("MOBILE-DATA", "ON", false)
				.performer("NOTIFICATION", "TOAST", "TEXT", "CORE", "STRING", "on mobile data")
				.saveAndEnable(app);
		RuleFixture off = new RuleFixture("data-off")
				.trigger("MOBILE-DATA", "OFF")
				.performer("NOTIFICATION", "TOAST", "TEXT", "CORE", "STRING", "no data");
		off.saveAndEnable(app);

		// with Wi-Fi up, mobile data does not count as on
		connectivity(true, true);
		assertEquals(Collections.emptyList(), ModuleRuns.await());
		connectivity(false, true);
		assertEquals(Collections.singletonList("data-on"), ModuleRuns.await());
		assertEquals("on mobile data", ShadowToast.getTextOfLatestToast());
		connectivity(false, false);
		assertEquals(Collections.singletonList("data-off"), ModuleRuns.await());
		assertEquals("no data", ShadowToast.getTextOfLatestToast());
		assertEquals("When mobile data is off, show a message on the screen saying no data", ModuleRuns.text(app, off));
	}

	private void connectivity(boolean wifi, boolean mobile) {
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, info(ConnectivityManager.TYPE_WIFI, wifi));
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, info(ConnectivityManager.TYPE_MOBILE, mobile));
		app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
	}

	private static NetworkInfo info(int type, boolean connected) {
		return ShadowNetworkInfo.newInstance(connected ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
				type, 0, true, connected ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED);
	}
}
