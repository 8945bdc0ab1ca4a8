/*
 * Turns a tap in the account list dialog into the start of the flow's authentication for the
 * picked account.
 */
package com.solbenia.auth;

import android.accounts.Account;
import android.content.DialogInterface;

/**
 * Start account authentication flow
 *
 */
class AccountSelectionListener implements DialogInterface.OnClickListener {
	final AccountChooser chooser;
	final String[] names;
	
	AccountSelectionListener(AccountChooser chooser, String[] names) {
		this.chooser = chooser;
		this.names = names;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		Account choice = null;
		// Maps the tapped row back to its Account by name, using the array that show() filled
		// before opening the dialog.
		for (Account account : this.chooser.accounts) if (account.name.equals(this.names[which])) choice = account;
		this.chooser.flow.authenticate(choice);
	}
	
}
