package com.solbenia.auth;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.AlertDialog;
import android.content.Context;

/**
 * Get a list of accounts available for the flow's account type. Extract them using {@link AccountManager} <br>
 * <br>
 * 0 accounts available -> notify the callback<br>
 * 1 account available -> start the authentication flow with it<br>
 * 2+ accounts available -> ask user to pick one from the list
 */
public class AccountChooser {
	
	/**
	 * Set by show() and read by AccountSelectionListener to map a picked name back to an Account.
	 */
	AccountAuthFlow flow;
	Account[] accounts;
	private Context context;

	/**
	 * @param context Get account service 
	 */
	public AccountChooser(Context context, AccountAuthFlow flow) {
		super();
		this.context = context;
		this.flow = flow;
	}
	
	/**
	 * 
	 * @param title Title for dialog (null if available accounts >1)
	 * @param callback Notify the available accounts or that none is available
	 */
	public void show(String title, AccountChooserCallback callback) {
		// contains all accounts of the flow's type
		accounts = AccountManager.get(context).getAccountsByType(flow.getAccountType());
		
		// onAccounts is called for every outcome, even an empty array, before any dialog or flow
		// starts.
		if (callback != null) {
			callback.onAccounts(accounts);
		}
		
		// A null or blank title is replaced with "-" before buildDialog.
		if (accounts.length > 1) {
			// build the dialog
			AlertDialog dialog = buildDialog((title != null && title.trim().length() > 0) ? title : "-", accounts);
			// show dialog for user to choose an available option
			dialog.show();
		} else if (accounts.length == 1) {
			// start automatically the authentication flow
			flow.authenticate(accounts[0]);
		} else {
			// notify that no account is available
			if (callback != null) callback.onNoAccounts();
		}
	}
	
	/**
	 * 
	 * @param title Not displayed in the dialog
	 * @param options Accounts to choose from
	 */
	private AlertDialog buildDialog(String title, Account[] options) {

		// Use the Builder class for convenient dialog construction
		AlertDialog.Builder builder = new AlertDialog.Builder(context);

		// Dialog rows follow the order of options. The listener maps the clicked row back to an
		// Account by name.
		String[] accountNames = new String[options.length];
		for (int i = 0; i < options.length; i++) {
			// account is the email address
			accountNames[i] = options[i].name;
		}
		// Set the list items
		builder.setItems(accountNames, new AccountSelectionListener(this, accountNames));

		// Get the AlertDialog from create()
		AlertDialog dialog = builder.create();

		// Not shown here; show() displays it.
		return dialog; 

	}
	
	

}
