package com.solbenia.commons.location;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.location.Location;

import com.google.android.gms.maps.model.LatLng;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MapFragmentTest {

	@Test
	public void showsTheOtherPlacesBesideTheCentreMarker() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		Location center = new Location("");
		center.setLatitude(45.4642);
		center.setLongitude(9.19);
		LocationWrapper work = new LocationWrapper("Work");
		work.setLatitude(45.48);
		work.setLongitude(9.2);
		ArrayList<LocationWrapper> places = new ArrayList<LocationWrapper>();
		places.add(work);
		MapFragment fragment = MapFragment.newInstance(center, places);
		fragment.setAddMarkerInCenter(true);
		final List<LatLng> markers = new ArrayList<LatLng>();
		fragment.setOnMapEventListener(new MapEventListener() {
			public void onMyLocationButtonClicked() {
			}

			public void onMarkerAdded(LatLng position) {
				markers.add(position);
			}
		});
		activity.getFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();

		assertEquals(2, markers.size());
		assertEquals(45.4642, markers.get(0).latitude, 1e-9);
		assertEquals(45.48, markers.get(1).latitude, 1e-9);
	}
}
