/*
 * Positive-button handler for the delete-locations confirmation: it removes the selected locations
 * from storage and from the owner's in-memory list, notifies the adapter of each removal and then
 * ends the action mode.
 */
package com.solbenia.ui.location;

import android.content.DialogInterface;

import com.solbenia.account.AccountManager2;
import com.solbenia.commons.location.LocationWrapper;

import java.util.ArrayList;

class DeleteLocationsConfirmListener implements DialogInterface.OnClickListener {
	final LocationsActionModeCallback callback;

	DeleteLocationsConfirmListener(LocationsActionModeCallback callback) {
		this.callback = callback;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		// Delete stored locations
		final ArrayList<LocationWrapper> toRemove = new ArrayList<LocationWrapper>(callback.owner.selectedLocations.values());
		AccountManager2.getInstance().deleteLocations(callback.context, toRemove);
		// Update local list
		callback.owner.locations.removeAll(callback.owner.selectedLocations.values());
		// Must run before finish(), because finishing triggers onDestroyActionMode, which clears
		// the selectedLocations map whose positions this step reads.
		callback.deleteSelectedLocations();
		callback.owner.actionMode.finish();
	}
}
