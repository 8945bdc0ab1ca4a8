package com.solbenia.ui.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.telephony.TelephonyManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.solbenia.R;
import com.solbenia.commons.location.AddressGeocoderTest;
import com.solbenia.commons.location.LocationManager2;
import com.solbenia.commons.location.LocationWrapper;
import com.solbenia.sdk.RuleFixture;
import com.solbenia.server.GeoServiceApi;
import com.solbenia.server.SolbeniaServer;
import com.solbenia.skip.SkipManager;
import com.solbenia.ui.ruler2.Ruler2ActivityTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.CellIdentityGsmBuilder;
import org.robolectric.shadows.CellInfoGsmBuilder;
import org.robolectric.shadows.CellInfoNrBuilder;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWifiInfo;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

/**
 * The places list and the details cards: a place located from the current position (address from
 * the geocoder server, Android's geocoder failing), named and saved, is listed; selected places are
 * deleted.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = AddressGeocoderTest.FailingGeocoder.class)
public class PlacesScreensTest {

	private Application app;
	private SolbeniaServer server;

	@Before
	public void setUp() throws Exception {
		app = RuntimeEnvironment.getApplication();
		// the places screens are open to a user who skipped the sign-in
		SkipManager.getInstance().enable(app);
		server = SolbeniaServer.start();
		GeoServiceApi.register(server).addPlace("Main Street 1, Springfield", 45.4642, 9.19);
	}

	@After
	public void tearDown() {
		server.stop();
		System.clearProperty(GeoServiceApi.GEOCODER_PROPERTY);
		System.clearProperty(GeoServiceApi.STATIC_MAPS_PROPERTY);
	}

	@Test
	public void placeFromTheCurrentPositionIsSavedAndListed() throws Exception {
		shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
		Location here = new Location(LocationManager.GPS_PROVIDER);
		here.setLatitude(45.4643);
		here.setLongitude(9.1901);
		here.setTime(System.currentTimeMillis());
		shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
		WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
		wifi.setWifiEnabled(true);
		WifiInfo info = ShadowWifiInfo.newInstance();
		shadowOf(info).setSSID("HomeNet");
		shadowOf(wifi).setConnectionInfo(info);

		ActivityController<LocationsActivity> list = Robolectric.buildActivity(LocationsActivity.class).setup();
		list.get().findViewById(R.id.fab).performClick();
		Intent add = shadowOf(app).getNextStartedActivity();
		LocationDetailsActivity details = Robolectric.buildActivity(LocationDetailsActivity.class, add).setup().get();
		TextView address = (TextView) details.findViewById(R.id.txt_gps_address);
		RuleFixture.waitFor(() -> address.getText().length() > 0);
		assertEquals("Main Street 1,  Springfield", address.getText().toString());
		assertEquals("HomeNet", ((TextView) details.findViewById(R.id.txt_wifi)).getText().toString());
		Ruler2ActivityTest.screenshot(details, "target/screen-places-details.png");

		shadowOf(details).clickMenuItem(android.R.id.home);
		AlertDialog label = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		((EditText) label.findViewById(R.id.edit_label)).setText("Home");
		label.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertTrue(details.isFinishing());

		list.pause().resume();
		ShadowLooper.idleMainLooper();
		RecyclerView rows = (RecyclerView) list.get().findViewById(R.id.lst_locations);
		rows.measure(0, 0);
		rows.layout(0, 0, 480, 800);
		assertEquals(1, rows.getAdapter().getItemCount());
		assertEquals("Home", ((TextView) rows.getChildAt(0).findViewById(R.id.txt_location_name)).getText().toString());
		LocationWrapper saved = LocationManager2.getInstance().readLocationByLabel(app, "Home");
		assertEquals(45.4643, saved.getLatitude(), 1e-9);
		assertEquals("HomeNet", saved.getWifi());
		Ruler2ActivityTest.screenshot(list.get(), "target/screen-places-list.png");
	}

	@Test
	public void listDropsAPlaceRemovedMeanwhile() throws Exception {
		for (String name : new String[] { "Home", "Work" }) {
			LocationWrapper place = new LocationWrapper(name);
			place.setAddress(name + " street");
			LocationManager2.getInstance().addLocation(app, place);
		}
		ActivityController<LocationsActivity> list = Robolectric.buildActivity(LocationsActivity.class).setup();
		RecyclerView rows = (RecyclerView) list.get().findViewById(R.id.lst_locations);
		ShadowLooper.idleMainLooper();
		LocationManager2.getInstance().deleteLocations(app, LocationManager2.getInstance().readLocationsList(app).subList(0, 1));
		list.pause().resume();
		ShadowLooper.idleMainLooper();
		rows.measure(0, 0);
		rows.layout(0, 0, 480, 800);

		assertEquals(1, rows.getChildCount());
		assertEquals("Work", ((TextView) rows.getChildAt(0).findViewById(R.id.txt_location_name)).getText().toString());
	}

	@Test
	public void networkListKeepsUnquotedSsidsWhole() throws Exception {
		WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
		for (String ssid : new String[] { "\"Home\"", "e4bda0" }) {
			WifiConfiguration network = new WifiConfiguration();
			network.SSID = ssid;
			wifi.addNetwork(network);
		}
		WifiListActivity networks = Robolectric.buildActivity(WifiListActivity.class).setup().get();
		ListView rows = (ListView) networks.findViewById(R.id.list);

		assertEquals("Home", rows.getAdapter().getItem(0));
		assertEquals("e4bda0", rows.getAdapter().getItem(1));
	}

	@Test
	public void newPlaceNextToA5gCellKeepsItsOtherCells() throws Exception {
		shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
		TelephonyManager phone = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
		shadowOf(phone).setAllCellInfo(Arrays.asList(CellInfoNrBuilder.newBuilder().build(),
				CellInfoGsmBuilder.newBuilder().setCellIdentity(CellIdentityGsmBuilder.newBuilder().setCid(17).setLac(4).build()).build()));

		LocationDetailsActivity details = Robolectric.buildActivity(LocationDetailsActivity.class, new Intent()).setup().get();
		ShadowLooper.idleMainLooper();

		assertEquals("1 " + app.getString(R.string.card_cells_count_one), ((TextView) details.findViewById(R.id.txt_cells_count)).getText().toString());
	}

	@Test
	public void placePickerHandsOnTheTappedRow() throws Exception {
		for (String name : new String[] { "Home", "Work", "Gym", "Park" }) {
			LocationWrapper place = new LocationWrapper(name);
			place.setAddress(name + " street");
			LocationManager2.getInstance().addLocation(app, place);
		}
		com.solbenia.sdk.module.location.editors.LocationsActivity picker = Robolectric.buildActivity(
				com.solbenia.sdk.module.location.editors.LocationsActivity.class, new Intent()).setup().get();
		ShadowLooper.idleMainLooper();
		ListView rows = (ListView) picker.findViewById(R.id.list);
		View last = rows.getChildAt(rows.getChildCount() - 1);
		int[] at = new int[2];
		last.getLocationInWindow(at);
		tap(picker.getWindow().getDecorView(), at[0] + last.getWidth() / 2f, at[1] + last.getHeight() / 2f);

		assertEquals(4, rows.getChildCount());
		assertEquals(80 * app.getResources().getDisplayMetrics().density, picker.findViewById(R.id.fab).getWidth(), 1);
		assertTrue(picker.isFinishing());
		assertEquals("Park", ((LocationWrapper) shadowOf(picker).getResultIntent()
				.getParcelableExtra(com.solbenia.sdk.module.location.editors.LocationsActivity.PARAM_LOCATION)).getLabel());
	}

	private static void tap(View window, float x, float y) {
		long now = SystemClock.uptimeMillis();
		window.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
		window.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
	}

	@Test
	public void selectedPlacesAreDeleted() throws Exception {
		for (String name : new String[] { "Home", "Work" }) {
			LocationWrapper place = new LocationWrapper(name);
			place.setAddress(name + " street");
			LocationManager2.getInstance().addLocation(app, place);
		}
		LocationsActivity list = Robolectric.buildActivity(LocationsActivity.class).setup().get();
		RecyclerView rows = (RecyclerView) list.findViewById(R.id.lst_locations);
		ShadowLooper.idleMainLooper();
		rows.getChildAt(0).performLongClick();
		list.actionMode.getMenu().performIdentifierAction(R.id.action_delete_locations, 0);
		AlertDialog confirm = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();

		assertEquals(1, rows.getAdapter().getItemCount());
		assertEquals("Work", LocationManager2.getInstance().readLocationsList(app).get(0).getLabel());
	}
}
