package com.solbenia.ui;

import android.view.View;

import com.solbenia.skip.SkipManager;

/**
 * In skip mode the logout row signs in instead: the skip state ends and the sign-in screen opens.
 */
class SignInClickListener implements View.OnClickListener
{
	final SettingsFragment fragment;

	SignInClickListener(SettingsFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public void onClick(View view)
	{
		SkipManager.getInstance().goToLogin(fragment.getActivity());
	}
}
