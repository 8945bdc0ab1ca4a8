package com.solbenia.ui;

import android.view.View;

/**
 * Signs out from the settings; data not yet synchronised is first confirmed by the user.
 */
class LogoutClickListener implements View.OnClickListener
{
	final SettingsFragment fragment;

	LogoutClickListener(SettingsFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public void onClick(View view)
	{
		fragment.confirmSyncBeforeLogout();
	}
}
