package com.solbenia.auth;

import android.accounts.Account;
import android.app.Activity;

/**
 * Defines the algorithm to obtain user's credentials for an {@link android.accounts.AccountManager}
 *
 */
public abstract class AccountAuthFlow {
	
	protected Activity activity;
	protected AuthCallback callback;
	
	public AccountAuthFlow(Activity activity, AuthCallback callback) {
		this.activity = activity;
		this.callback = callback;
	}

	protected Activity getActivity() {
		return activity;
	}
	protected AuthCallback getCallback() {
		return callback;
	}
	
	/**
	 * Define which account type must provide
	 */
	protected abstract String getAccountType();
	/**
	 * Starts the credential flow for one account of getAccountType(). Results are reported through
	 * the callback, which subclasses check for null.
	 */
	protected abstract void authenticate(final Account account);

}
