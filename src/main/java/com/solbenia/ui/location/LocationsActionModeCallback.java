/*
 * Drives the contextual action bar of LocationsActivity: it inflates the delete menu, asks for
 * confirmation through an AlertDialog and, when the mode ends, clears the owner's selection and
 * refreshes its adapter. It reads and writes the owner's package-visible fields directly, so
 * selectedLocations and adapter must exist before the mode starts.
 */
package com.solbenia.ui.location;

import android.app.AlertDialog;
import android.content.Context;
import android.support.v7.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;

import com.solbenia.R;

class LocationsActionModeCallback implements ActionMode.Callback {
	final LocationsActivity owner;

	Context context;

	public LocationsActionModeCallback(LocationsActivity owner, Context context) {
		this.owner = owner;
		this.context = context;
	}

	@Override
	public boolean onCreateActionMode(ActionMode actionMode, Menu menu) {
		actionMode.getMenuInflater().inflate(R.menu.menu_activity_locations_am, menu);
		return true;
	}

	@Override
	public boolean onPrepareActionMode(ActionMode arg0, Menu arg1) {
		return true;
	}

	@Override
	public boolean onActionItemClicked(ActionMode actionMode, MenuItem menuItem) {
		switch (menuItem.getItemId()) {
			case R.id.action_delete_locations :
				showDeleteConfirmation();
				return true;
			default :
				return false;
		}
	}

	@Override
	public void onDestroyActionMode(ActionMode arg0) {
		owner.selectedLocations.clear();
		owner.adapter.notifyDataSetChanged();
		// Reset so owner.actionMode no longer refers to a finished mode.
		owner.actionMode = null;
	}

	/**
	 * Show dialog to confirm deletion of the selected locations
	 */
	private void showDeleteConfirmation() {
		final AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setMessage(owner.getString(R.string.delete_locations_confirm_message));
		builder.setPositiveButton(android.R.string.ok, new DeleteLocationsConfirmListener(this));
		builder.setNegativeButton(owner.getString(android.R.string.cancel), new CancelDeleteListener(this));
		builder.show();
	}

	/**
	 * Notify the adapter about the removed selected locations
	 */
	final void deleteSelectedLocations() {
		// Positions come out in ascending order because selectedLocations is a TreeMap, and each
		// earlier removal shifts later rows up by one, hence the minus i; for example, the
		// selection {2, 5} notifies row 2 and then row 4.
		final Integer[] positions = owner.selectedLocations.keySet().toArray(new Integer[0]);
		for(int i = 0; i < positions.length; i++){
			final Integer position = positions[i];
			owner.adapter.notifyItemRemoved(position.intValue() - i);
		}
	}
}
