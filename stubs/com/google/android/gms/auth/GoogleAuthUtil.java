// Stand-in for Google Play services' GoogleAuthUtil (not served): the OAuth token of a Google
// account is asked of Android's AccountManager for the given scope. It blocks, so it must not run
// on the main thread.
package com.google.android.gms.auth;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.accounts.AuthenticatorException;
import android.accounts.OperationCanceledException;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.io.IOException;

public final class GoogleAuthUtil {

	private static final String GOOGLE_ACCOUNT_TYPE = "com.google";

	private GoogleAuthUtil() {
	}

	public static String getToken(Context context, String accountName, String scope)
			throws IOException, UserRecoverableAuthException, GoogleAuthException {
		AccountManager accountManager = AccountManager.get(context);
		Account account = null;
		for (Account candidate : accountManager.getAccountsByType(GOOGLE_ACCOUNT_TYPE)) {
			if (candidate.name.equals(accountName)) {
				account = candidate;
			}
		}
		if (account == null) {
			throw new GoogleAuthException("BadUsername");
		}
		Bundle result;
		try {
			result = accountManager.getAuthToken(account, scope, null, false, null, null).getResult();
		} catch (OperationCanceledException e) {
			throw new GoogleAuthException("Canceled");
		} catch (AuthenticatorException e) {
			throw new GoogleAuthException(String.valueOf(e.getMessage()));
		}
		String token = result.getString(AccountManager.KEY_AUTHTOKEN);
		if (token != null) {
			return token;
		}
		Intent consent = result.getParcelable(AccountManager.KEY_INTENT);
		if (consent != null) {
			throw new UserRecoverableAuthException("NeedPermission", consent);
		}
		throw new GoogleAuthException("UnknownError");
	}

	/** Drops the token from AccountManager's cache, so the next getToken asks for a new one. */
	public static void invalidateToken(Context context, String token) {
		AccountManager.get(context).invalidateAuthToken(GOOGLE_ACCOUNT_TYPE, token);
	}
}
