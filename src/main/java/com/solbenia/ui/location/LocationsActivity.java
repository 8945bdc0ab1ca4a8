/*
 * Lists stored locations in a vertical RecyclerView with dividers, with a floating button for
 * adding one and a contextual action mode for deleting a selection. The list is reloaded from
 * AccountManager2 on every resume, with per-item adapter notifications. locations,
 * selectedLocations, adapter and actionMode are package-visible because
 * LocationsActionModeCallback and DeleteLocationsConfirmListener change them directly.
 */
package com.solbenia.ui.location;

import android.os.Bundle;
import android.support.v7.view.ActionMode;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;

import com.solbenia.R;
import com.solbenia.account.AccountManager2;
import com.solbenia.commons.location.LocationWrapper;
import com.solbenia.commons.ui.fab.FloatingActionButton;
import com.solbenia.ui.AnalyticsActivity;
import com.solbenia.ui.controls.DividerItemDecoration;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class LocationsActivity extends AnalyticsActivity {

	// Layout
	private FloatingActionButton addButton;
	private RecyclerView list;
	ActionMode.Callback actionModeCallback;
	/**
	 * Set back to null by LocationsActionModeCallback when the mode ends.
	 */
	ActionMode actionMode;

	// Data
	List<LocationWrapper> locations;
	/**
	 * Map<Position, Location>
	 */
	Map<Integer, LocationWrapper> selectedLocations;
	LocationsAdapter adapter;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_locations);
		getActionBarCompat().setDisplayHomeAsUpEnabled(true);
		
		actionModeCallback = new LocationsActionModeCallback(this, this);
		// A TreeMap keeps the selected positions sorted, which the index shifting in
		// deleteSelectedLocations depends on.
		selectedLocations = new TreeMap<Integer, LocationWrapper>();
		
		// Data init:
		locations = new ArrayList<LocationWrapper>();
		
		// Layout init
		list = (RecyclerView) findViewById(R.id.lst_locations);
		list.setLayoutManager(createLayoutManager());
		list.addItemDecoration(createItemDecoration());
		adapter = new LocationsAdapter( this, this);
		list.setAdapter(adapter);
		addButton = (FloatingActionButton) findViewById(R.id.fab);
		addButton.setOnClickListener(new AddLocationListener(this));
	}

	private RecyclerView.LayoutManager createLayoutManager() {
		LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
		linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
		return linearLayoutManager;
	}

	private RecyclerView.ItemDecoration createItemDecoration() {
		return new DividerItemDecoration(this, LinearLayoutManager.VERTICAL);
	}

	@Override
	protected void onResume() {
		super.onResume();
		
		// Reports removal of the whole old range first and then adds stored locations one at a
		// time, so the adapter's count matches locations after every notification.
		final int previousSize = locations.size();
		locations.clear();
		adapter.notifyItemRangeRemoved(0, previousSize);
		
		final List<LocationWrapper> storedLocations = AccountManager2.getInstance().getLocations(this);;

		for (final LocationWrapper location : storedLocations) {
			locations.add(location);
			adapter.notifyItemInserted(locations.size()-1);
		}
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case android.R.id.home :
				finishActivity();
				break;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onBackPressed() {
		finishActivity();
	}
	
	/**
	 * Both back and home end here, with the same slide-out transition.
	 */
	private void finishActivity() {
		finish();
		overridePendingTransition(R.anim.activity_enter_from_left, R.anim.activity_exit_to_right);
	}
	
	/**
	 * Retrieve the icon associated to the given location
	 * 
	 * @param location
	 *            the location
	 * 
	 * @return resource id
	 */
	int getLocationIcon(LocationWrapper location) {
		// Home and Work are matched case-insensitively against the localized default labels, and
		// any other label gets the star; for example, the label "home" with the default "Home"
		// gives ic_home.
		return location.getLabel().equalsIgnoreCase(getString(R.string.txt_default_location_home)) ? R.drawable.ic_home : (location.getLabel().equalsIgnoreCase(getString(R.string.txt_default_location_work)) ? R.drawable.ic_work : R.drawable.ic_star);
	}

	@Override
	protected String getScreenName() {
		return getString(R.string.activity_own_locations);
	}
}
