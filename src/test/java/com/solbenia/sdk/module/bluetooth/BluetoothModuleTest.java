package com.solbenia.sdk.module.bluetooth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;

import com.solbenia.sdk.RuleFixture;
import com.solbenia.sdk.module.ModuleRuns;
import com.solbenia.sdk.module.core.editor.TextFilter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BluetoothModuleTest {

	private Application app;
	private BluetoothAdapter adapter;

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN);
		adapter = BluetoothAdapter.getDefaultAdapter();
		ModuleRuns.start(app);
	}

	@After
	public void tearDown() {
		ModuleRuns.stop();
	}

	@Test
	public void stateTriggersFireAndPerformersSwitchTheAdapter() throws Exception {
		new RuleFixture("switched-off")
				.trigger("BLUETOOTH", "DISABLED")
				.performer("BLUETOOTH", "ON", "DISCOVERABLE", "CORE", "BOOLEAN", true)
				.saveAndEnable(app);
		new RuleFixture("switched-on")
				.trigger("BLUETOOTH", "ENABLED")
				.condition("BLUETOOTH", "ENABLED", false)
				.performer("BLUETOOTH", "DISCOVER")
				.saveAndEnable(app);
		new RuleFixture("link-lost")
				.trigger("BLUETOOTH", "DISCONNECTED")
				.performer("BLUETOOTH", "OFF")
				.saveAndEnable(app);

		shadowOf(adapter).setEnabled(false);
		app.sendBroadcast(state(BluetoothAdapter.STATE_OFF));
		assertEquals(Collections.singletonList("switched-off"), ModuleRuns.await());
		assertTrue(adapter.isEnabled());
		Intent request = shadowOf(app).getNextStartedActivity();
		assertEquals(BluetoothAdapter.ACTION_REQUEST_DISCOVERABLE, request.getAction());
		assertEquals(300, request.getIntExtra(BluetoothAdapter.EXTRA_DISCOVERABLE_DURATION, 0));

		app.sendBroadcast(state(BluetoothAdapter.STATE_ON));
		assertEquals(Collections.singletonList("switched-on"), ModuleRuns.await());
		assertTrue(adapter.isDiscovering());

		app.sendBroadcast(new Intent(BluetoothDevice.ACTION_ACL_DISCONNECTED).putExtra(BluetoothDevice.EXTRA_DEVICE, device("Car kit")));
		assertEquals(Collections.singletonList("link-lost"), ModuleRuns.await());
		assertFalse(adapter.isEnabled());
	}

	@Test
	public void deviceTriggersMatchTheDeviceName() throws Exception {
		RuleFixture found = new RuleFixture("found")
				.trigger("BLUETOOTH", "FOUND", "NAME-FILTER", "CORE", "TEXT-FILTER", new TextFilter(TextFilter.EQUALS, "Car kit"))
				.performerWithTriggerVariable("NOTIFICATION", "TOAST", "TEXT", "DEVICE-ADDRESS");
		found.saveAndEnable(app);
		new RuleFixture("connected")
				.trigger("BLUETOOTH", "CONNECTED", "NAME-FILTER", "CORE", "TEXT-FILTER", new TextFilter(TextFilter.CONTAINS, "car"))
				.performer("NOTIFICATION", "TOAST", "TEXT", "CORE", "STRING", "car connected")
				.saveAndEnable(app);

		app.sendBroadcast(new Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, device("Speaker")));
		app.sendBroadcast(new Intent(BluetoothDevice.ACTION_ACL_CONNECTED).putExtra(BluetoothDevice.EXTRA_DEVICE, device("Speaker")));
		assertEquals(Collections.emptyList(), ModuleRuns.await());
		app.sendBroadcast(new Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, device("Car kit")));
		assertEquals(Collections.singletonList("found"), ModuleRuns.await());
		assertEquals("00:11:22:33:44:55", ShadowToast.getTextOfLatestToast());
		app.sendBroadcast(new Intent(BluetoothDevice.ACTION_ACL_CONNECTED).putExtra(BluetoothDevice.EXTRA_DEVICE, device("Car kit")));
		assertEquals(Collections.singletonList("connected"), ModuleRuns.await());
		assertEquals("car connected", ShadowToast.getTextOfLatestToast());
		assertEquals("When Car kit is found nearby, show a message on the screen", ModuleRuns.text(app, found));
	}

	private static Intent state(int state) {
		return new Intent(BluetoothAdapter.ACTION_STATE_CHANGED).putExtra(BluetoothAdapter.EXTRA_STATE, state);
	}

	private static BluetoothDevice device(String name) {
		BluetoothDevice device = ShadowBluetoothDevice.newInstance("00:11:22:33:44:55");
		shadowOf(device).setName(name);
		return device;
	}
}
