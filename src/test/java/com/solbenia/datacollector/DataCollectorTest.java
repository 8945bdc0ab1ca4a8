package com.solbenia.datacollector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.solbenia.sdk.RuleFixture;
import com.solbenia.server.SolbeniaServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Collected device events reach the endpoint, on Wi-Fi only when so configured.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DataCollectorTest {

	private SolbeniaServer server;
	private final List<String> posted = new ArrayList<String>();

	@Before
	public void startServer() throws Exception {
		server = SolbeniaServer.start();
		server.route("POST", "/collected", r -> {
			synchronized (posted) {
				posted.add(r.body);
			}
			return r.json();
		});
	}

	@After
	public void stopServer() {
		server.stop();
	}

	@Test
	public void eventsWaitForWifiAndAreThenSentTogether() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		// as LoginManager2 configures it
		DataCollector.getInstance().setSendWithWiFiOnly(true);
		DataCollector.getInstance().setLogTag("App.DataCollector");
		DataCollector.getInstance().setEndpoint(server.getBaseUrl() + "/collected");
		DataCollector.getInstance().start(context);
		Intent started = shadowOf((Application) context).getNextStartedService();
		assertEquals(DataCollectorService.class.getName(), started.getComponent().getClassName());
		Robolectric.buildService(DataCollectorService.class, started).create().startCommand(0, 1);

		network(ConnectivityManager.TYPE_MOBILE);
		context.sendBroadcast(new Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", 1));
		ShadowLooper.idleMainLooper();
		Thread.sleep(200);
		assertTrue(posted.isEmpty());

		network(ConnectivityManager.TYPE_WIFI);
		context.sendBroadcast(new Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", 0));
		RuleFixture.waitFor(() -> !posted.isEmpty());
		JSONArray entries = new JSONObject(posted.get(0)).getJSONArray("entries");
		assertEquals(2, entries.length());
		assertEquals("headset_plugged", entries.getJSONObject(0).getString("event"));
		assertEquals("headset_unplugged", entries.getJSONObject(1).getString("event"));
	}

	private void network(int type) {
		ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED));
	}
}
