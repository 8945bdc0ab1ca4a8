package com.solbenia.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.solbenia.R;
import com.solbenia.ui.profile.ProfileActivity;

/**
 * Opens the profile (name, picture and connected services) from the settings' profile row.
 */
class ProfileClickListener implements View.OnClickListener
{
	final SettingsFragment fragment;

	ProfileClickListener(SettingsFragment fragment)
	{
		this.fragment = fragment;
	}

	/**
	 * The profile slides in from the right, as it slides out to the right when closed.
	 */
	@Override
	public void onClick(View view)
	{
		Activity activity = fragment.getActivity();
		activity.startActivity(new Intent(activity, ProfileActivity.class));
		activity.overridePendingTransition(R.anim.activity_enter_from_right, R.anim.activity_exit_to_left);
	}
}
