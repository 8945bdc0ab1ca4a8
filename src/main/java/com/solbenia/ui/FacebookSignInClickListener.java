/*
 * Handles the Facebook sign-in button: it logs an analytics event, clears any pending skip
 * request, then starts the Facebook sign-in on the login activity.
 */
package com.solbenia.ui;

import android.view.View;

import com.solbenia.R;
import com.solbenia.analytics.AnalyticsTracker;

class FacebookSignInClickListener implements View.OnClickListener
{
	final LoginActivity loginActivity;
	
	FacebookSignInClickListener(LoginActivity loginActivity)
	{
		this.loginActivity = loginActivity;
	}

	@Override
	public void onClick(View arg0)
	{
		// A different event name is logged when the login screen was opened after the user skipped
		// sign-in.
		if (loginActivity.openedAfterSkip) AnalyticsTracker.getInstance().trackEvent(loginActivity.getString(R.string.button_facebook_signin_after_skip));
		else AnalyticsTracker.getInstance().trackEvent(loginActivity.getString(R.string.button_facebook_signin));
		loginActivity.skipRequested = false;
		loginActivity.signInWithFacebook();
	}
}
