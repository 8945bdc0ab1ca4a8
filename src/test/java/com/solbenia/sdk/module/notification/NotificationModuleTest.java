package com.solbenia.sdk.module.notification;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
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
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NotificationModuleTest {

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
	public void performersShowAStatusBarNotificationAndAToast() throws Exception {
		RuleFixture rule = new RuleFixture("notify")
				.trigger("BATTERY", "PLUGGED")
				.performer("NOTIFICATION", "STATUS-BAR", "TITLE", "CORE", "STRING", "Charger", "MESSAGE", "CORE", "STRING", "The phone is charging")
				.performer("NOTIFICATION", "TOAST", "TEXT", "CORE", "STRING", "charging");
		rule.saveAndEnable(app);

		app.sendBroadcast(new Intent(Intent.ACTION_POWER_CONNECTED));
		assertEquals(Collections.singletonList("notify"), ModuleRuns.await());
		NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		assertEquals(1, shadowOf(manager).size());
		Notification notification = shadowOf(manager).getAllNotifications().get(0);
		assertEquals("Charger", notification.extras.getString(Notification.EXTRA_TITLE));
		assertEquals("The phone is charging", notification.extras.getString(Notification.EXTRA_TEXT));
		assertEquals("charging", ShadowToast.getTextOfLatestToast());
		assertEquals("When the charger is plugged in, show a notification and show a message on the screen saying charging",
				ModuleRuns.text(app, rule));
	}
}
