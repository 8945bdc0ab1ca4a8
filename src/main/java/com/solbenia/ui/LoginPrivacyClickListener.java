/*
 * Opens the privacy page in a browser when the login screen's privacy link is clicked, launching
 * it through the given activity.
 */
package com.solbenia.ui;

import android.support.v7.app.ActionBarActivity;
import android.view.View;

import com.solbenia.commons.util.IntentUtils;

class LoginPrivacyClickListener implements View.OnClickListener
{
	final LoginActivity loginActivity;
	final ActionBarActivity activity;
	LoginPrivacyClickListener(LoginActivity loginActivity, ActionBarActivity activity)
	{
		this.loginActivity = loginActivity;
		this.activity = activity;
	}

	@Override
	public void onClick(View arg0)
	{
		IntentUtils.launchBrowser(activity, "http://www.vendor.example/privacy");
	}
}
