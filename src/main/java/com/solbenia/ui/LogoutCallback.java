package com.solbenia.ui;

import android.app.Activity;
import android.content.Intent;

/**
 * Once every local datum is erased, the app starts again from the sign-in screen.
 */
class LogoutCallback implements com.solbenia.auth.LogoutCallback
{
	final SettingsFragment fragment;

	LogoutCallback(SettingsFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public void onComplete()
	{
		// The fragment may have left its activity while the data was being erased.
		Activity activity = fragment.getActivity();
		if (activity == null)
		{
			return;
		}
		Intent intent = new Intent(activity, LoginActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		activity.startActivity(intent);
		activity.finish();
	}
}
