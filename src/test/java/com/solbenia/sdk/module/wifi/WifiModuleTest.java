package com.solbenia.sdk.module.wifi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.solbenia.sdk.RuleFixture;
import com.solbenia.sdk.module.ModuleRuns;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WifiModuleTest {

	private Application app;
	private WifiManager wifi;

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_WIFI, true);
		wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
		wifi.setWifiEnabled(true);
		ModuleRuns.start(app);
	}

	@After
	public void tearDown() {
		ModuleRuns.stop();
	}

	@Test
	public void connectionTriggersMatchTheSsidAndOffTurnsWifiOff() throws Exception {
		new RuleFixture("home")
				.trigger("WIFI", "CONNECTED", "SSID", "CORE", "STRING", "HomeNet")
				.condition("WIFI", "CONNECTED", false, "SSID", "CORE", "STRING", "homenet")
				.performer("NOTIFICATION", "TOAST", "TEXT", "CORE", "STRING", "home")
				.saveAndEnable(app);
		RuleFixture away = new RuleFixture("away")
				.trigger("WIFI", "DISCONNECTED")
				.condition("WIFI", "ENABLED", false)
				.performer("WIFI", "OFF");
		away.saveAndEnable(app);

		connection("Office", 1, NetworkInfo.State.CONNECTED);
		assertEquals(Collections.emptyList(), ModuleRuns.await());
		connection("HomeNet", 2, NetworkInfo.State.CONNECTED);
		assertEquals(Collections.singletonList("home"), ModuleRuns.await());
		assertEquals("home", ShadowToast.getTextOfLatestToast());

		connection("<unknown ssid>", -1, NetworkInfo.State.DISCONNECTED);
		assertEquals(Collections.singletonList("away"), ModuleRuns.await());
		assertFalse(wifi.isWifiEnabled());
		assertEquals("When Wi-Fi is disconnected and Wi-Fi is on, turn off Wi-Fi", ModuleRuns.text(app, away));
	}

	@Test
	public void timedDisconnectionFiresOnceAfterTheWait() throws Exception {
		new RuleFixture("later")
				.trigger("WIFI", "DISCONNECTED", "TIME", "CORE", "NUMBER", 0.05)
				.performer("NOTIFICATION", "TOAST", "TEXT", "CORE", "STRING", "later")
				.saveAndEnable(app);

		connection("HomeNet", 2, NetworkInfo.State.CONNECTING);
		ShadowLooper.idleMainLooper();
		connection("HomeNet", 2, NetworkInfo.State.CONNECTED);
		ShadowLooper.idleMainLooper();
		long disconnected = System.currentTimeMillis();
		connection("<unknown ssid>", -1, NetworkInfo.State.DISCONNECTED);
		RuleFixture.waitFor(() -> ShadowToast.shownToastCount() > 0);
		// 0.05 minutes is 3000 ms
		assertTrue(System.currentTimeMillis() - disconnected >= 3000);
		Thread.sleep(500);
		assertEquals(Collections.singletonList("later"), ModuleRuns.await());
	}

	@Test
	public void stateTriggersFollowTheWifiStateAndOnTurnsWifiOn() throws Exception {
		new RuleFixture("enabled")
				.trigger("WIFI", "ENABLED")
				.performer("NOTIFICATION", "TOAST", "TEXT", "CORE", "STRING", "wifi on")
				.saveAndEnable(app);
		new RuleFixture("disabled")
				.trigger("WIFI", "DISABLED")
				.performer("NOTIFICATION", "TOAST", "TEXT", "CORE", "STRING", "wifi off")
				.saveAndEnable(app);
		RuleFixture charging = new RuleFixture("charging")
				.trigger("BATTERY", "PLUGGED")
				.condition("WIFI", "DISABLED", false)
				.performer("WIFI", "ON");
		charging.saveAndEnable(app);

		app.sendBroadcast(state(WifiManager.WIFI_STATE_ENABLED));
		assertEquals(Collections.singletonList("enabled"), ModuleRuns.await());
		assertEquals("wifi on", ShadowToast.getTextOfLatestToast());
		// Wi-Fi still on: the condition stops the charging rule
		app.sendBroadcast(new Intent(Intent.ACTION_POWER_CONNECTED));
		assertEquals(Collections.singletonList("charging"), ModuleRuns.await());

		wifi.setWifiEnabled(false);
		app.sendBroadcast(state(WifiManager.WIFI_STATE_DISABLED));
		assertEquals(Collections.singletonList("disabled"), ModuleRuns.await());
		assertEquals("wifi off", ShadowToast.getTextOfLatestToast());
		app.sendBroadcast(new Intent(Intent.ACTION_POWER_CONNECTED));
		assertEquals(Collections.singletonList("charging"), ModuleRuns.await());
		assertTrue(wifi.isWifiEnabled());
		assertEquals("When the charger is plugged in and Wi-Fi is off, turn on Wi-Fi", ModuleRuns.text(app, charging));
	}

	private void connection(String ssid, int networkId, NetworkInfo.State state) {
		WifiInfo info = ShadowWifiInfo.newInstance();
		shadowOf(info).setSSID(ssid);
		shadowOf(info).setNetworkId(networkId);
		shadowOf(wifi).setConnectionInfo(info);
		NetworkInfo network = ShadowNetworkInfo.newInstance(null, ConnectivityManager.TYPE_WIFI, 0, true, state);
		app.sendBroadcast(new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION).putExtra(WifiManager.EXTRA_NETWORK_INFO, network));
	}

	private static Intent state(int state) {
		return new Intent(WifiManager.WIFI_STATE_CHANGED_ACTION).putExtra(WifiManager.EXTRA_WIFI_STATE, state);
	}
}
