package com.solbenia.sdk.module.tethering;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;

import com.solbenia.sdk.RuleFixture;
import com.solbenia.sdk.module.DeviceRules;
import com.solbenia.sdk.module.ModuleRuns;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TetheringModuleTest {

	private Application app;

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		DeviceRules.startWithWifi(app);
	}

	@After
	public void tearDown() {
		ModuleRuns.stop();
	}

	/** The access point itself is switched by a hidden call that the platform no longer has; Wi-Fi goes off first. */
	@Test
	public void onTurnsWifiOffForTheAccessPoint() throws Exception {
		RuleFixture rule = new RuleFixture("hotspot")
				.trigger("BATTERY", "PLUGGED")
				.performer("TETHERING", "ON");
		rule.saveAndEnable(app);
		WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
		wifi.setWifiEnabled(true);

		app.sendBroadcast(new Intent(Intent.ACTION_POWER_CONNECTED));
		assertEquals(Collections.singletonList("hotspot"), ModuleRuns.await());
		assertFalse(wifi.isWifiEnabled());
		assertEquals("When the charger is plugged in, turn on Tethering", ModuleRuns.text(app, rule));
	}
}
