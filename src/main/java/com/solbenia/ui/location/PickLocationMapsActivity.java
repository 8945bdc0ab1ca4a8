/*
 * Map picker that returns the chosen point to the caller. It remembers where the marker started;
 * if a location that has cells is moved more than 100 metres, it asks first because those cells
 * will be removed, and otherwise it returns at once. The result goes back as RESULT_OK with the
 * extras "location" and "cells", and the "cells" flag tells the caller to drop its cells.
 */
package com.solbenia.ui.location;

import android.app.AlertDialog;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;

import com.solbenia.R;
import com.solbenia.commons.location.SolbeniaMapsActivity;
import com.solbenia.commons.location.LocationWrapper;

public class PickLocationMapsActivity extends SolbeniaMapsActivity {

	private Location originalLocation;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// With no initial marker there is no reference point, and confirmLocation then skips the
		// distance check.
		if(getMarkerLocation() != null) {
			originalLocation = new Location("");
			originalLocation.setLatitude(getMarkerLocation().getLatitude());
			originalLocation.setLongitude(getMarkerLocation().getLongitude());
		}
	}
	
	@Override
	public void confirmLocation(LocationWrapper location) {
		final Location newLocation = new Location("");
		newLocation.setLatitude(location.getLatitude());
		newLocation.setLongitude(location.getLongitude());
		
		if(originalLocation != null) {
			float distanceMeters = newLocation.distanceTo(originalLocation);
			// For example, a move of 150 m with 3 cells asks first; a move of 80 m, or any move
			// with no cells, returns directly with the cells flag false.
			if(getMarkerLocation().getCells().size() > 0 && distanceMeters > 100f) {
				AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
				dialogBuilder.setMessage(R.string.dialog_location_cells_to_be_removed);
				dialogBuilder.setPositiveButton(android.R.string.yes, new PickLocationConfirmListener(this, location));
				dialogBuilder.setNegativeButton(android.R.string.no, new PickLocationDismissListener(this));
				final AlertDialog dialog = dialogBuilder.create();
				dialog.show();
			}
			else {
				returnResult(location, false);
			}
		}
		else {
			returnResult(location, false);
		}
	}
	
	final void returnResult(LocationWrapper location, boolean refreshCells) {
		
		Intent data = new Intent();
		data.putExtra("location", location);
		data.putExtra("cells", refreshCells);
		setResult(RESULT_OK, data);
		cancelActivity();
	}
	
	@Override
	protected void cancelActivity() {
		super.cancelActivity();
		overridePendingTransition(R.anim.activity_hold, R.anim.activity_exit_to_bottom);
	}

}
