/*
 * Answers the system's add-account request with an activity intent in a result bundle, rather than
 * by creating an account. AuthenticationService builds this object when bound. addAccount asks
 * AccountHelper whether an account of the app type already exists and picks the screen to open
 * from that. The caller's response object travels inside the intent, so the opened activity holds
 * the handle for the pending request.
 */
package com.solbenia.sync;

import android.accounts.AbstractAccountAuthenticator;
import android.accounts.Account;
import android.accounts.AccountAuthenticatorResponse;
import android.accounts.AccountManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.solbenia.ui.LoginActivity;
import com.solbenia.ui.MainActivity;

/**
 * Authenticator for the "com.solbenia" type. Only addAccount is implemented; every other operation
 * returns null.
 */
public class AccountAuthenticatorImpl extends AbstractAccountAuthenticator
{
	private Context context;
	final AuthenticationService service;
	public AccountAuthenticatorImpl(AuthenticationService service, Context context)
	{
		super(context);
		this.service = service;
		this.context = context;
	}

	@Override
	public Bundle addAccount(AccountAuthenticatorResponse response, String accountType, String authTokenType, 
			String[] requiredFeatures, Bundle options)  
	{
		Intent intent;
		// When any "com.solbenia" account already exists, the main screen is opened instead of the
		// login screen.
		if (AccountHelper.getInstance().hasAccount(this.context))
		{
			intent = new Intent(this.context, MainActivity.class);
		}
		else
		{
			intent = new Intent(this.context, LoginActivity.class);
		}
		intent.putExtra("account_type", accountType);
		// Carrying the response lets the launched activity finish or cancel the caller's pending
		// request.
		intent.putExtra(AccountManager.KEY_ACCOUNT_AUTHENTICATOR_RESPONSE, response);
		
		Bundle reply = new Bundle();
		// AccountManager finds KEY_INTENT in the returned bundle and starts that activity for the
		// caller.
		reply.putParcelable(AccountManager.KEY_INTENT, intent);
		return reply;
	}

	@Override
	public Bundle confirmCredentials(AccountAuthenticatorResponse response, Account account, Bundle options)
	{
		return null;
	}

	@Override
	public Bundle editProperties(AccountAuthenticatorResponse response, String accountType)
	{
		return null;
	}

	@Override
	public Bundle getAuthToken(AccountAuthenticatorResponse response, Account account, String authTokenType, Bundle options)
	{
		return null;
	}

	@Override
	public String getAuthTokenLabel(String authTokenType)
	{
		return null;
	}

	@Override
	public Bundle hasFeatures(AccountAuthenticatorResponse response, Account account, String[] features)
	{
		return null;
	}

	@Override
	public Bundle updateCredentials(AccountAuthenticatorResponse response, Account account, String authTokenType, Bundle options)
	{
		return null;
	}

}
