package com.solbenia.ui;

import android.app.Activity;
import android.view.View;

import com.solbenia.commons.util.IntentUtils;

class PrivacyClickListener implements View.OnClickListener
{
	final SettingsFragment fragment;
	final Activity activity;

	PrivacyClickListener(SettingsFragment fragment, Activity activity)
	{
		this.fragment = fragment;
		this.activity = activity;
	}

	/**
	 * Opens the privacy page in a browser, as the sign-in screen's privacy link does.
	 */
	@Override
	public void onClick(View view)
	{
		IntentUtils.launchBrowser(activity, "http://www.vendor.example/privacy");
	}
}
