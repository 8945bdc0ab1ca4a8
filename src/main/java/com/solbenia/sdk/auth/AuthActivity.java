package com.solbenia.sdk.auth;

import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.solbenia.sdk.ResourceIds;

/**
 * Signs a Google account in for one service. The user picks the account, then the token task that
 * the subclass gives (scope and preference file) fetches its token, stores it and finishes this
 * activity with RESULT_OK. When the token first needs the user's consent, the task starts the
 * consent screen with request code 1 and the token is asked for again once it returns OK.
 */
public abstract class AuthActivity extends Activity {

	private static final int REQUEST_ACCOUNT = 2;
	private static final int REQUEST_CONSENT = 1;
	private static final String ACCOUNT_KEY = "account";

	private String mAccountName;

	protected abstract GoogleAuthTokenTask instanceAuthTask();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (savedInstanceState != null) {
			mAccountName = savedInstanceState.getString(ACCOUNT_KEY);
		} else {
			Intent intent = AccountManager.newChooseAccountIntent(null, null, new String[] { "com.google" }, null, null, null, null);
			startActivityForResult(intent, REQUEST_ACCOUNT);
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString(ACCOUNT_KEY, mAccountName);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == REQUEST_ACCOUNT && resultCode == RESULT_OK && data != null) {
			mAccountName = data.getStringExtra(AccountManager.KEY_ACCOUNT_NAME);
		}
		// Both a picked account and a given consent lead to a (new) token request.
		if ((requestCode == REQUEST_ACCOUNT || requestCode == REQUEST_CONSENT) && resultCode == RESULT_OK && mAccountName != null) {
			instanceAuthTask().execute(mAccountName);
		} else {
			setResult(RESULT_CANCELED);
			finish();
		}
	}

	/**
	 * Tells the user that no token could be had.
	 */
	public void showErrorConnection() {
		Toast.makeText(this, ResourceIds.alert_auth_error, Toast.LENGTH_LONG).show();
	}
}
