package com.solbenia.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.solbenia.R;
import com.solbenia.ui.location.LocationsActivity;

/**
 * Opens the user's places from the settings' locations row.
 */
class LocationsClickListener implements View.OnClickListener
{
	final SettingsFragment fragment;

	LocationsClickListener(SettingsFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public void onClick(View view)
	{
		Activity activity = fragment.getActivity();
		activity.startActivity(new Intent(activity, LocationsActivity.class));
		activity.overridePendingTransition(R.anim.activity_enter_from_right, R.anim.activity_exit_to_left);
	}
}
