package com.solbenia.sdk.module.activity_manager;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;

import com.solbenia.sdk.RuleFixture;
import com.solbenia.sdk.module.ModuleRuns;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPackageManager;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ActivityManagerModuleTest {

	@After
	public void tearDown() {
		RuleFixture.stopEngine();
	}

	@Test
	public void installedAppFiresRuleWhoseLaunchActionStartsIt() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		RuleFixture.startEngine(app);
		new RuleFixture("launch-new-app")
				.trigger("ACTIVITY-MANAGER", "APP-INSTALLED")
				.performerWithTriggerVariable("ACTIVITY-MANAGER", "APP-LAUNCH", "APP-PACKAGE", "APP-PACKAGE")
				.saveAndEnable(app);

		ComponentName main = new ComponentName("com.example.notes", "com.example.notes.Main");
		ShadowPackageManager packages = shadowOf(app.getPackageManager());
		packages.addActivityIfNotPresent(main);
		IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
		launcher.addCategory(Intent.CATEGORY_LAUNCHER);
		packages.addIntentFilterForActivity(main, launcher);
		app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.notes")));

		RuleFixture.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
		assertEquals(main, shadowOf(app).getNextStartedActivity().getComponent());
	}

	@Test
	public void updatedAppDoesNotFireTheInstallRule() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		ModuleRuns.start(app);
		new RuleFixture("installed").trigger("ACTIVITY-MANAGER", "APP-INSTALLED")
				.performer("NOTIFICATION", "TOAST", "TEXT", "CORE", "STRING", "new app").saveAndEnable(app);

		app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.notes"))
				.putExtra(Intent.EXTRA_REPLACING, true));
		assertEquals(Collections.emptyList(), ModuleRuns.await());
		app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.maps")));
		assertEquals(Collections.singletonList("installed"), ModuleRuns.await());
		ModuleRuns.stop();
	}
}
