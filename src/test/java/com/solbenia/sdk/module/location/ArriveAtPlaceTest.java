package com.solbenia.sdk.module.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;

import com.solbenia.commons.location.LocationManager2;
import com.solbenia.commons.location.LocationWrapper;
import com.solbenia.commons.location.LocationsProvider;
import com.solbenia.sdk.RuleFixture;
import com.solbenia.sdk.module.ModuleRuns;
import com.solbenia.sdk.module.location.utils.LocationInOutParser;
import com.solbenia.sdk.module.location.utils.ProximityAlertManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.Collections;

/**
 * A rule "when I arrive at Home, search Home on the map" fires when the device moves inside the
 * place, and not while it is away.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ArriveAtPlaceTest {

	private Application app;

	@Before
	public void setUp() throws Exception {
		resetLocationServices();
		app = RuntimeEnvironment.getApplication();
		shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_LOCATION, true);
		shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
		LocationsProvider.setAuthority("com.solbenia.locations");
		ModuleRuns.start(app);
	}

	@After
	public void tearDown() {
		ModuleRuns.stop();
		LocationsProvider.setAuthority(null);
	}

	@Test
	public void arrivingAtThePlaceFiresTheRuleAndOpensTheMap() throws Exception {
		LocationWrapper home = new LocationWrapper("Home");
		home.setAddress("Main Street 1, Springfield");
		home.setLatitude(45.4642);
		home.setLongitude(9.19);
		LocationManager2.getInstance().addLocation(app, home);
		new RuleFixture("arrive-home")
				.trigger("LOCATION", "IN", "AREA", "LOCATION", "AREA", LocationInOutParser.toValue(home))
				.performer("MAPS", "SEARCH", "ADDRESS", "CORE", "STRING", home.getAddress())
				.saveAndEnable(app);
		ShadowLooper.idleMainLooper();

		moveTo(45.50, 9.30);
		assertEquals(Collections.emptyList(), ModuleRuns.await());

		moveTo(45.4645, 9.1903);
		assertEquals(Collections.singletonList("arrive-home"), ModuleRuns.await());
		Intent map = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, map.getAction());
		assertEquals("Main Street 1, Springfield", map.getData().getQueryParameter("q"));

		moveTo(45.4646, 9.1904);
		assertEquals(Collections.emptyList(), ModuleRuns.await());
		assertNull(shadowOf(app).getNextStartedActivity());
	}

	/**
	 * The proximity manager is process-wide and keeps the context of the test that first used it:
	 * it starts afresh with this test's application.
	 */
	private static void resetLocationServices() throws Exception {
		Field manager = ProximityAlertManager.class.getDeclaredField("instance");
		manager.setAccessible(true);
		manager.set(null, null);
	}

	/** A fix from the GPS, then the geofence transitions it caused are handled. */
	private void moveTo(double latitude, double longitude) {
		Location location = new Location(LocationManager.GPS_PROVIDER);
		location.setLatitude(latitude);
		location.setLongitude(longitude);
		location.setAccuracy(10);
		location.setTime(System.currentTimeMillis());
		location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
		shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(location);
		ShadowLooper.idleMainLooper();
		Intent service;
		while ((service = shadowOf(app).getNextStartedService()) != null) {
			if (ProximityAlertManager.GeofenceUpdateService.class.getName().equals(service.getComponent().getClassName())) {
				Robolectric.buildIntentService(ProximityAlertManager.GeofenceUpdateService.class, service).create().handleIntent();
			}
		}
	}
}
