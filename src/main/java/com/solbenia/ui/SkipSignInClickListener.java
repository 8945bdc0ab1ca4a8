/*
 * Handles the skip button on the login screen: it logs an analytics event, marks the login as
 * skipped through LoginManager2, then opens the main screen without signing in.
 */
package com.solbenia.ui;

import android.support.v7.app.ActionBarActivity;
import android.view.View;

import com.solbenia.R;
import com.solbenia.analytics.AnalyticsTracker;
import com.solbenia.auth.LoginManager2;

class SkipSignInClickListener implements View.OnClickListener
{
	final LoginActivity loginActivity;
	final ActionBarActivity activity;
	SkipSignInClickListener(LoginActivity loginActivity, ActionBarActivity activity)
	{
		this.loginActivity = loginActivity;
		this.activity = activity;
	}

	@Override
	public void onClick(View arg0)
	{
		AnalyticsTracker.getInstance().trackEvent(loginActivity.getString(R.string.button_skip_signin));
		LoginManager2.getInstance().skipLogin(activity);
		loginActivity.openMain();
	}
}
