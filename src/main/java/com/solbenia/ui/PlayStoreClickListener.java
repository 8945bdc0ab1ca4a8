package com.solbenia.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.solbenia.commons.util.IntentUtils;

/**
 * Opens the app's page in the store app, or in a browser where no store app is installed.
 */
class PlayStoreClickListener implements View.OnClickListener
{
	final SettingsFragment fragment;

	PlayStoreClickListener(SettingsFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public void onClick(View view)
	{
		Activity activity = fragment.getActivity();
		String packageName = activity.getPackageName();
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
		if (IntentUtils.isIntentAvailable(activity, intent))
		{
			activity.startActivity(intent);
		}
		else
		{
			IntentUtils.launchBrowser(activity, "https://play.google.com/store/apps/details?id=" + packageName);
		}
	}
}
