package com.solbenia.commons.location;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.location.Address;
import android.location.Geocoder;

import com.google.android.gms.maps.model.LatLng;
import com.solbenia.sdk.RuleFixture;
import com.solbenia.server.GeoServiceApi;
import com.solbenia.server.SolbeniaServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * With Android's geocoder failing, addresses come from the geocoder server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, shadows = AddressGeocoderTest.FailingGeocoder.class)
public class AddressGeocoderTest {

	@Implements(Geocoder.class)
	public static class FailingGeocoder {
		@Implementation
		protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) throws IOException {
			throw new IOException("no geocoder service");
		}

		@Implementation
		protected List<Address> getFromLocationName(String locationName, int maxResults) throws IOException {
			throw new IOException("no geocoder service");
		}
	}

	private SolbeniaServer server;
	private final List<Object> results = new ArrayList<Object>();

	@Before
	public void setUp() throws Exception {
		server = SolbeniaServer.start();
		GeoServiceApi.register(server).addPlace("Main Street 1, Springfield", 45.4642, 9.19)
				.addPlace("Piazza Universit\u00e0 1, Pavia", 45.1867, 9.1565);
	}

	@After
	public void tearDown() {
		server.stop();
		System.clearProperty(GeoServiceApi.GEOCODER_PROPERTY);
		System.clearProperty(GeoServiceApi.STATIC_MAPS_PROPERTY);
	}

	@Test
	public void reverseLookupFallsBackToTheServer() throws Exception {
		new AddressGeocoder(RuntimeEnvironment.getApplication()).getAddressFromLatLng(new LatLng(45.4645, 9.1905), new AddressCallback() {
			public void onPrepare() {
			}

			public void onFailure() {
				results.add("failure");
			}

			public void onSuccess(Address address) {
			}

			public void onSuccess(String address) {
				results.add(address);
			}
		});
		RuleFixture.waitFor(() -> !results.isEmpty());
		assertEquals("Main Street 1,  Springfield", results.get(0));
	}

	@Test
	public void reverseLookupKeepsAccentedLetters() throws Exception {
		new AddressGeocoder(RuntimeEnvironment.getApplication()).getAddressFromLatLng(new LatLng(45.1867, 9.1565), new AddressCallback() {
			public void onPrepare() {
			}

			public void onFailure() {
				results.add("failure");
			}

			public void onSuccess(Address address) {
			}

			public void onSuccess(String address) {
				results.add(address);
			}
		});
		RuleFixture.waitFor(() -> !results.isEmpty());
		assertEquals("Piazza Universit\u00e0 1,  Pavia", results.get(0));
	}

	@Test
	public void searchFallsBackToTheServer() throws Exception {
		AddressListCallback callback = new AddressListCallback() {
			public void onPrepare() {
			}

			public void onFailure() {
				results.add("failure");
			}

			public void onSuccess(List<Address> addresses) {
				results.add(addresses);
			}
		};
		AddressGeocoder geocoder = new AddressGeocoder(RuntimeEnvironment.getApplication());
		geocoder.getLatLngFromAddress("main street springfield", 5, callback);
		RuleFixture.waitFor(() -> !results.isEmpty());
		List<?> found = (List<?>) results.get(0);
		assertEquals(1, found.size());
		assertEquals(45.4642, ((Address) found.get(0)).getLatitude(), 1e-9);
	}
}
