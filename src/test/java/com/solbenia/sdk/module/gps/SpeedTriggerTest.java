package com.solbenia.sdk.module.gps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;

import com.solbenia.sdk.RuleFixture;
import com.solbenia.sdk.module.ModuleRuns;
import com.solbenia.sdk.module.core.editor.NumberFilter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;

/**
 * A rule "when faster than 50 km/h" fires each time the GPS speed rises above the limit.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SpeedTriggerTest {

	private Application app;
	private LocationManager locationManager;

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_LOCATION, true);
		shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_LOCATION_GPS, true);
		shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
		locationManager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
		shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
		ModuleRuns.start(app);
	}

	@After
	public void tearDown() {
		ModuleRuns.stop();
	}

	@Test
	public void firesWhenTheSpeedRisesAboveTheLimit() throws Exception {
		new RuleFixture("too-fast")
				.trigger("GPS", "SPEED", "FILTER", "CORE", "NUMBER-FILTER", new NumberFilter(NumberFilter.GREATER, 50d))
				.performer("NOTIFICATION", "STATUS-BAR", "TITLE", "CORE", "STRING", "Speed", "MESSAGE", "CORE", "STRING", "slow down")
				.saveAndEnable(app);
		// GPS is off: the user is asked to switch it on
		NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		assertEquals(1, shadowOf(notifications).size());
		shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);

		drive(10, 0.0);
		drive(20, 0.01);
		drive(25, 0.02);
		drive(5, 0.03);
		drive(20, 0.04);
		assertEquals(Arrays.asList("too-fast", "too-fast"), ModuleRuns.await());
	}

	@Test
	public void speedConditionIsDescribedInMphWhenMilesAreChosen() {
		app.getSharedPreferences("globals", Context.MODE_PRIVATE).edit().putString("space", "mile").commit();
		RuleFixture rule = new RuleFixture("mph").trigger("GPS", "ENABLED")
				.condition("GPS", "SPEED", false, "FILTER", "CORE", "NUMBER-FILTER", new NumberFilter(NumberFilter.GREATER, 100d))
				.performer("NOTIFICATION", "TOAST", "TEXT", "CORE", "STRING", "fast");
		assertEquals("When GPS is on and greater than 62mph, show a message on the screen saying fast", ModuleRuns.text(app, rule));
	}

	/** A GPS fix at the given speed (m/s), a minute after the previous one and about 1 km on. */
	private void drive(float speed, double longitude) {
		ShadowLooper.idleMainLooper(60, java.util.concurrent.TimeUnit.SECONDS);
		Location location = new Location(LocationManager.GPS_PROVIDER);
		location.setLatitude(45.0);
		location.setLongitude(9.0 + longitude);
		location.setSpeed(speed);
		location.setAccuracy(5);
		location.setTime(System.currentTimeMillis());
		location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
		shadowOf(locationManager).simulateLocation(location);
		ShadowLooper.idleMainLooper();
	}
}
