package com.solbenia.sdk.module.data_sync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ContentResolver;
import android.content.Intent;

import com.solbenia.sdk.RuleFixture;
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
public class DataSyncModuleTest {

	private Application app;

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		ModuleRuns.start(app);
	}

	@After
	public void tearDown() {
		ModuleRuns.stop();
	}

	@Test
	public void performersSwitchTheMasterSync() throws Exception {
		RuleFixture off = new RuleFixture("sync-off")
				.trigger("BATTERY", "UNPLUGGED")
				.performer("DATA-SYNC", "OFF");
		off.saveAndEnable(app);
		new RuleFixture("sync-on")
				.trigger("BATTERY", "PLUGGED")
				.performer("DATA-SYNC", "ON")
				.saveAndEnable(app);

		ContentResolver.setMasterSyncAutomatically(true);
		app.sendBroadcast(new Intent(Intent.ACTION_POWER_DISCONNECTED));
		assertEquals(Collections.singletonList("sync-off"), ModuleRuns.await());
		assertFalse(ContentResolver.getMasterSyncAutomatically());
		app.sendBroadcast(new Intent(Intent.ACTION_POWER_CONNECTED));
		assertEquals(Collections.singletonList("sync-on"), ModuleRuns.await());
		assertTrue(ContentResolver.getMasterSyncAutomatically());
		assertEquals("When the charger is unplugged, turn data sync off", ModuleRuns.text(app, off));
	}
}
