/*
 * Reads, inserts, updates and deletes saved locations through the content resolver, always at the
 * URI that LocationsProvider.getUri() supplies. Callers share one lazily created instance, and
 * every public method is synchronized on it, so calls through it run one at a time. Reads turn
 * each cursor row into a LocationWrapper through buildFromCursor, which relies on the column order
 * of the projection arrays. Writes store latitude, longitude, cells and wifi as strings, and reads
 * parse latitude and longitude back into doubles.
 */
package com.solbenia.commons.location;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.solbenia.commons.AuthorityNotSetException;
import com.solbenia.commons.SolbeniaLog;

import java.util.ArrayList;
import java.util.List;

/**
 * This class provides methods to add, update, read and remove locations from a content provider.
 * 
 */
public class LocationManager2 {

	protected static final String LOG_TAG = "Locations";

	private static LocationManager2 instance;

	/**
	 * Synchronized on the class, so two threads making the first call at the same moment still
	 * create only one instance.
	 */
	public static synchronized LocationManager2 getInstance() {
		if (instance == null)
			instance = new LocationManager2();
		return instance;
	}

	private LocationManager2() {
	}

	public synchronized LocationWrapper readLocationByLabel(Context ctx, String label) throws AuthorityNotSetException {
		LocationWrapper ret = null;
		ContentResolver resolver = ctx.getContentResolver();
		// Both sides go through lower(), so the label match ignores case; when several rows match,
		// only the first row of the cursor is used, and null comes back when no row matches.
		Cursor cu = resolver.query(LocationsProvider.getUri(), new String[] { "_id", "label", "address", "lat", "lon", "cells", "wifi" }, "lower(label) = lower(?)", new String[] { label }, null);
		try {
			if (cu != null && cu.moveToFirst()) {
				ret = buildFromCursor(cu);
			}
		} catch (Exception e) {
			// A row that fails to build, such as one with a non-numeric lat, is logged here, and
			// the method returns null instead of throwing.
			SolbeniaLog.error(LOG_TAG, e.getMessage(), e);
		} finally {
			if (cu != null)
				cu.close();
		}
		return ret;
	}

	public synchronized List<LocationWrapper> readLocationsList(Context ctx) throws AuthorityNotSetException {
		List<LocationWrapper> ret = new ArrayList<LocationWrapper>();
		ContentResolver resolver = ctx.getContentResolver();
		// Besides ascending _id order, the sort argument carries a limit 100 clause, so at most
		// the 100 rows with the lowest ids are requested.
		Cursor cu = resolver.query(LocationsProvider.getUri(), new String[] { "_id", "label", "address", "lat", "lon", "cells", "wifi" }, null, null, "_id asc limit 100");
		try {
			if (cu != null && cu.moveToFirst()) {
				do {
					// This inner try wraps each row on its own: a row that fails to build is
					// logged and skipped, and the loop moves on to the next one.
					try {
						ret.add(buildFromCursor(cu));
					} catch (Exception e) {
						SolbeniaLog.error(LOG_TAG, e.getMessage(), e);
					}
				} while (cu.moveToNext());
			}
		} catch (Exception e) {
			SolbeniaLog.error(LOG_TAG, e.getMessage(), e);
		} finally {
			if (cu != null)
				cu.close();
		}
		return ret;
	}

	/**
	 * The indexes follow the projection order _id, label, address, lat, lon, cells, wifi. Lat and
	 * lon are text and are parsed here, for example "45.5" becomes 45.5; a non-numeric value
	 * throws NumberFormatException, which the callers catch.
	 */
	private LocationWrapper buildFromCursor(Cursor cu) {
		LocationWrapper location = new LocationWrapper(cu.getString(1));
		location.setId(cu.getInt(0));
		location.setAddress(cu.getString(2));
		location.setLatitude(Double.parseDouble(cu.getString(3)));
		location.setLongitude(Double.parseDouble(cu.getString(4)));
		location.setCells(cu.getString(5));
		location.setWifi(cu.getString(6));
		return location;
	}

	public synchronized void addLocation(Context ctx, LocationWrapper location) throws AuthorityNotSetException {
		ContentValues values = new ContentValues();
		values.put("label", location.getLabel());
		values.put("address", location.getAddress());
		// Prefixing "" turns the double into its string form, for example 45.5 becomes "45.5", to
		// suit the text column that buildFromCursor parses.
		values.put("lat", "" + location.getLatitude());
		values.put("lon", "" + location.getLongitude());
		values.put("cells", "" + location.getCellsString());
		values.put("wifi", "" + location.getWifi());
		ctx.getContentResolver().insert(LocationsProvider.getUri(), values);
	}

	public synchronized void updateLocation(Context ctx, LocationWrapper location) throws AuthorityNotSetException {
		ContentValues values = new ContentValues();
		values.put("label", location.getLabel());
		values.put("address", location.getAddress());
		values.put("lat", "" + location.getLatitude());
		values.put("lon", "" + location.getLongitude());
		values.put("cells", "" + location.getCellsString());
		values.put("wifi", "" + location.getWifi());
		// The row is chosen by _id, so the wrapper needs the id read back from a query; the label
		// itself can be changed by this update.
		ctx.getContentResolver().update(LocationsProvider.getUri(), values, "_id = ?", new String[]{"" + location.getId()});
	}

	public synchronized void deleteLocations(Context ctx, List<LocationWrapper> locations) throws AuthorityNotSetException {
		ContentResolver resolver = ctx.getContentResolver();
		// Issues one delete per list entry, matching on label = ? without the lower() used in
		// readLocationByLabel, so every row carrying that exact label goes.
		for (LocationWrapper l : locations)
			resolver.delete(LocationsProvider.getUri(), "label = ?", new String[] { l.getLabel() });
	}

	public synchronized void clearLocations(Context ctx) throws AuthorityNotSetException {
		// A null selection deletes every row in the table.
		ctx.getContentResolver().delete(LocationsProvider.getUri(), null, null);
	}

}
