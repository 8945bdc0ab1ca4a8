// Stand-in for Google Play services' UserRecoverableAuthException (not served): a token needs the
// user's consent first; the intent is the one the account's authenticator gave for that.
package com.google.android.gms.auth;

import android.content.Intent;

public class UserRecoverableAuthException extends GoogleAuthException {

	private final Intent intent;

	public UserRecoverableAuthException(String message, Intent intent) {
		super(message);
		this.intent = intent;
	}

	public Intent getIntent() {
		return intent;
	}
}
