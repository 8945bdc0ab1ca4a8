package com.solbenia.ui.location;

import android.content.Intent;
import android.view.View;

import com.solbenia.R;

/**
 * Opens the details screen without a location, so it creates and locates a new one.
 */
class AddLocationListener implements View.OnClickListener {

	final LocationsActivity activity;

	AddLocationListener(LocationsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.startActivity(new Intent(activity, LocationDetailsActivity.class));
		activity.overridePendingTransition(R.anim.activity_enter_from_right, R.anim.activity_exit_to_left);
	}

}
