/*
 * Lets AccountChooser report the accounts it found, or that none exist.
 */
package com.solbenia.auth;

import android.accounts.Account;

public interface AccountChooserCallback {
	public void onNoAccounts();
	public void onAccounts(Account[] accounts);
}
