package com.solbenia.sdk.module.gmail;

import com.solbenia.sdk.auth.AuthActivity;
import com.solbenia.sdk.auth.GoogleAuthTokenTask;

/**
 * Auth activity that gives its token task the full mail scope and the GMail preference file,
 * which GMailClient reads.
 */
public class GmailActivity extends AuthActivity {
	public static String SCOPE = "https://mail.google.com/";
	public static String PREFERENCE_FILE = "GMail";

	@Override
	protected GoogleAuthTokenTask instanceAuthTask() {
		return new GoogleAuthTokenTask(this, SCOPE, PREFERENCE_FILE);
	}
}
