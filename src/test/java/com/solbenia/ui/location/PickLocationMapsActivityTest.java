package com.solbenia.ui.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.LatLng;
import com.solbenia.commons.ViewIds;
import com.solbenia.commons.location.AddressGeocoderTest;
import com.solbenia.commons.location.LocationWrapper;
import com.solbenia.sdk.RuleFixture;
import com.solbenia.server.GeoServiceApi;
import com.solbenia.server.SolbeniaServer;
import com.solbenia.ui.ruler2.Ruler2ActivityTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Picking a place on the map: a long press moves the marker, the card shows the address of the
 * point (from the geocoder server, Android's geocoder failing) and confirming returns the place.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = Application.class, shadows = AddressGeocoderTest.FailingGeocoder.class)
public class PickLocationMapsActivityTest {

	private SolbeniaServer server;

	@Before
	public void setUp() throws Exception {
		server = SolbeniaServer.start();
		GeoServiceApi.register(server)
				.addPlace("Main Street 1, Springfield", 45.4642, 9.19)
				.addPlace("Station Road 8, Springfield", 45.4700, 9.20);
	}

	@After
	public void tearDown() {
		server.stop();
		System.clearProperty(GeoServiceApi.GEOCODER_PROPERTY);
		System.clearProperty(GeoServiceApi.STATIC_MAPS_PROPERTY);
	}

	@Test
	public void longPressMovesThePlaceAndConfirmReturnsIt() throws Exception {
		LocationWrapper home = new LocationWrapper("Home");
		home.setLatitude(45.4642);
		home.setLongitude(9.19);
		Intent start = new Intent().putExtra("Marker", home).putExtra("Location", home.getLocation());
		ActivityController<PickLocationMapsActivity> controller = Robolectric.buildActivity(PickLocationMapsActivity.class, start).setup();
		Activity activity = controller.get();
		TextView lineOne = (TextView) activity.findViewById(ViewIds.map_address_line_one);
		RuleFixture.waitFor(() -> "Main Street 1".equals(lineOne.getText().toString()));

		MapView map = (MapView) activity.findViewById(ViewIds.map);
		map.getMap().longClick(new LatLng(45.4701, 9.2001));
		RuleFixture.waitFor(() -> "Station Road 8".equals(lineOne.getText().toString()));
		Ruler2ActivityTest.screenshot(activity, "target/screen-places-map.png");

		activity.findViewById(ViewIds.fab_confirm).performClick();
		assertTrue(activity.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
		Intent result = shadowOf(activity).getResultIntent();
		LocationWrapper picked = result.getParcelableExtra("location");
		assertEquals(45.4701, picked.getLatitude(), 1e-9);
		assertEquals("Station Road 8,  Springfield", picked.getAddress());
		assertFalse(result.getBooleanExtra("cells", true));
	}

}
