package com.solbenia.module.watchphone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.DeadObjectException;
import android.os.Looper;
import android.os.RemoteException;

import com.solbenia.sdk.RuleFixture;
import com.solbenia.sdk.engine.RulesEngine;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WatchPhoneModuleTest {

	@After
	public void tearDown() {
		RuleFixture.stopEngine();
	}

	@Test
	public void watchNotificationActionReachesTheCompanionApp() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		Companion companion = startWithWatchService(app);

		new RuleFixture("tell-watch")
				.trigger("ALARM", "ALARM-EVERY", "INTERVAL", "CORE", "DURATION", 60, "REPEAT", "CORE", "BOOLEAN", false)
				.performer("WATCHPHONE", "NOTIFICATION", "TITLE", "CORE", "STRING", "Meeting", "MESSAGE", "CORE", "STRING", "Room 4")
				.saveAndEnable(app);
		shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm().operation.send();

		RuleFixture.waitFor(() -> !companion.notifications.isEmpty());
		assertEquals(Arrays.asList("Meeting: Room 4"), companion.notifications);
	}

	@Test
	public void twoWatchNotificationsAskedBeforeTheServiceIsBoundKeepTheirOwnText() throws Exception {
		Companion companion = startWithWatchService(RuntimeEnvironment.getApplication());
		WatchNotifyRule notify = (WatchNotifyRule) RulesEngine.getRulesEngine().resolvePerformer("WATCHPHONE", "NOTIFICATION");

		notify.invoke("meeting", text("Meeting", "Room 4"));
		notify.invoke("lunch", text("Lunch", "Canteen"));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(Arrays.asList("Meeting: Room 4", "Lunch: Canteen"), companion.notifications);
	}

	@Test
	public void photoAskedWhileTheCompanionIsNotBoundDoesNotThrow() {
		Application app = RuntimeEnvironment.getApplication();
		install(app, new Companion());
		shadowOf(app).declareComponentUnbindable(new ComponentName("com.solbenia.watchprovider", "com.solbenia.module.watchphone.WatchServiceProvider"));
		SolbeniaWatchService service = Robolectric.setupService(SolbeniaWatchService.class);

		service.requestPhoto(null);
	}

	private static Map<String, Object> text(String title, String message) {
		Map<String, Object> parameters = new HashMap<String, Object>();
		parameters.put("TITLE", title);
		parameters.put("MESSAGE", message);
		return parameters;
	}

	@Test
	public void refreshWhileTheCompanionKeepsFailingReturns() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		Companion companion = install(app, new Companion());
		SolbeniaWatchService service = Robolectric.setupService(SolbeniaWatchService.class);
		shadowOf(Looper.getMainLooper()).idle();
		companion.failing = true;

		service.refresh();
		assertTrue(service.pending);
	}

	/** Installs the companion, runs the app's watch service as Android does for the module's binds, and starts the engine. */
	private static Companion startWithWatchService(Application app) {
		Companion companion = install(app, new Companion());
		SolbeniaWatchService service = Robolectric.setupService(SolbeniaWatchService.class);
		shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, SolbeniaWatchService.class),
				service.onBind(new Intent("INTENT.action.from.tr")));
		RuleFixture.startEngine(app);
		return companion;
	}

	private static Companion install(Application app, Companion companion) {
		PackageInfo provider = new PackageInfo();
		provider.packageName = "com.solbenia.watchprovider";
		provider.applicationInfo = new ApplicationInfo();
		provider.applicationInfo.packageName = provider.packageName;
		shadowOf(app.getPackageManager()).installPackage(provider);
		shadowOf(app).setComponentNameAndServiceForBindService(
				new ComponentName(provider.packageName, "com.solbenia.module.watchphone.WatchServiceProvider"), companion);
		return companion;
	}

	/** The watch companion app's provider service, reached over its binder interface. */
	static class Companion extends WatchServiceProviderStub {
		final List<String> notifications = Collections.synchronizedList(new ArrayList<String>());
		volatile boolean failing;

		public void sendNotification(String title, String messageText) {
			notifications.add(title + ": " + messageText);
		}

		public boolean isWatchAvailable() {
			return true;
		}

		public void start() throws RemoteException {
			if (failing)
				throw new DeadObjectException();
		}

		public void takePhoto() {
		}

		public void unregister() {
		}

		public void enableSensor(int sensor) {
		}

		public void disableSensor(int sensor) {
		}

		public void sendMessage(String message) {
		}

		public void sendCommand(String command) {
		}

		public String getStatus() {
			return "";
		}

		public void sendRules(List<Rule> rulesToSend) {
		}

		public void reset() {
		}

		public android.os.IBinder asBinder() {
			return this;
		}
	}
}
