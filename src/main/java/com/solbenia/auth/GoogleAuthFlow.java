package com.solbenia.auth;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;

import com.solbenia.commons.SolbeniaLog;

/**
 * Use {@link AccountManager} to obtain an OAuth token for a Google account
 *
 */
public class GoogleAuthFlow extends AccountAuthFlow {

	public GoogleAuthFlow(Activity activity, AuthCallback callback) {
		super(activity, callback);

	}

	@Override
	public String getAccountType() {
		// Account type passed to AccountManager.getAccountsByType by AccountChooser.
		return "com.google";
	}
	
	public String getProviderName() {
		// Provider name sent to RestClient.registerUser together with the token.
		return "google";
	}

	@Override
	public void authenticate(final Account account) {
		
		// Reported before the token request, so the callback learns the account even if the token
		// step fails.
		if (getCallback() != null) getCallback().onAccountSelected(account.name);
		
		// Use this to get profile, but also token
		final String SCOPE = "oauth2:https://www.googleapis.com/auth/userinfo.profile https://www.googleapis.com/auth/userinfo.email";
		SolbeniaLog.info("Auth", "Using account " + account.name);
		// Returns at once, and the token arrives in GoogleTokenCallback. Passing the activity lets
		// AccountManager show its own permission prompt.
		AccountManager.get(getActivity()).getAuthToken(
				account,					// Account retrieved using getAccountsByType
				SCOPE,
			    null,						// Authenticator-specific options
			    getActivity(),				// Your activity
			    new GoogleTokenCallback(this, account),	// Callback called when a token is successfully acquired
			    null);						// Handler for the callback (null means main thread)
		
	};
	
}
