package com.solbenia.commons.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Parcel;

import com.solbenia.commons.AuthorityNotSetException;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LocationManager2Test {

	private final Context context = RuntimeEnvironment.getApplication();

	@Before
	public void setUp() {
		LocationsProvider.setAuthority("com.solbenia.locations");
	}

	@After
	public void tearDown() {
		LocationsProvider.setAuthority(null);
	}

	private static LocationWrapper home() {
		LocationWrapper home = new LocationWrapper("Home");
		home.setAddress("Main Street 1, Springfield");
		home.setLatitude(45.4642);
		home.setLongitude(9.19);
		home.setCells("1001:20#1002:20");
		home.setWifi("HomeNet");
		return home;
	}

	@Test
	public void addedPlaceIsListedAndFoundByLabel() throws Exception {
		LocationManager2.getInstance().addLocation(context, home());

		List<LocationWrapper> places = LocationManager2.getInstance().readLocationsList(context);
		assertEquals(1, places.size());
		LocationWrapper read = places.get(0);
		assertEquals("Main Street 1, Springfield", read.getAddress());
		assertEquals(45.4642, read.getLatitude(), 0);
		assertEquals(new HashSet<LocationCell>(Arrays.asList(new LocationCell(1001, 20), new LocationCell(1002, 20))), read.getCells());
		assertEquals("HomeNet", read.getWifi());

		read.setAddress("Main Street 2, Springfield");
		LocationManager2.getInstance().updateLocation(context, read);
		assertEquals("Main Street 2, Springfield", LocationManager2.getInstance().readLocationByLabel(context, "HOME").getAddress());

		LocationManager2.getInstance().deleteLocations(context, places);
		assertNull(LocationManager2.getInstance().readLocationByLabel(context, "Home"));
	}

	@Test
	public void placesOfAVersion2StoreSurviveTheUpgrade() throws Exception {
		SQLiteDatabase db = context.openOrCreateDatabase("Solbenia.Location", 0, null);
		db.execSQL("create table locations (_id integer primary key autoincrement, label text not null, address text not null, lat text not null default '0.0', lon text not null default '0.0')");
		db.execSQL("insert into locations (label, address, lat, lon) values ('Home', 'Main Street 1, Springfield', '45.4642', '9.19')");
		db.setVersion(2);
		db.close();

		List<LocationWrapper> places = LocationManager2.getInstance().readLocationsList(context);
		assertEquals(1, places.size());
		assertEquals("Home", places.get(0).getLabel());
	}

	@Test
	public void mapOfAPlaceUsesDecimalPointsInAnyLocale() {
		Locale locale = Locale.getDefault();
		Locale.setDefault(Locale.ITALY);
		try {
			assertTrue(home().getMap(), home().getMap().endsWith("?center=45.464200,9.190000&zoom=17&size=640x480&markers=45.464200,9.190000"));
		} finally {
			Locale.setDefault(locale);
		}
	}

	@Test
	public void storeRefusesWorkWithoutAuthority() {
		LocationsProvider.setAuthority(null);
		try {
			LocationManager2.getInstance().readLocationsList(context);
			fail();
		} catch (AuthorityNotSetException expected) {
		}
	}

	@Test
	public void placeKeepsItsCellsThroughAParcel() {
		Parcel parcel = Parcel.obtain();
		home().writeToParcel(parcel, 0);
		parcel.setDataPosition(0);
		LocationWrapper read = LocationWrapper.CREATOR.createFromParcel(parcel);
		parcel.recycle();

		assertEquals("Home", read.getLabel());
		assertEquals(home().getCells(), read.getCells());
		assertEquals("HomeNet", read.getWifi());
	}
}
