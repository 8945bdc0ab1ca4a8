package com.solbenia.auth;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.accounts.AccountManagerCallback;
import android.accounts.AccountManagerFuture;
import android.accounts.AuthenticatorException;
import android.accounts.OperationCanceledException;
import android.os.Bundle;

import com.solbenia.commons.SolbeniaLog;
import com.solbenia.rest.RestClient;

import java.io.IOException;

/**
 * Turns the AccountManager result into a token, reports it, then registers the user. Every failure
 * is reported with the account name as step.
 */
class GoogleTokenCallback implements AccountManagerCallback<Bundle> {
	
	final GoogleAuthFlow flow;
	Account account;
	
	public GoogleTokenCallback(GoogleAuthFlow flow, Account account) {
		this.flow = flow;
		this.account = account;
	}

	@Override
	public void run(AccountManagerFuture<Bundle> result) {
		// Replaced by the bundle value, which is null if the bundle holds no token.
		String token ="";
		// Cancellation, authenticator and I/O errors each return early, so no token report or
		// registration follows an error.
		try {
			// Get the result of the operation from the AccountManagerFuture.
            Bundle bundle = result.getResult();
            
			// The token is a named value in the bundle. The name of the value
			// is stored in the constant AccountManager.KEY_AUTHTOKEN.
            token = bundle.getString(AccountManager.KEY_AUTHTOKEN);

		} catch (OperationCanceledException e) {
			SolbeniaLog.error("Auth", e.getMessage(), e);
			if (flow.getCallback() != null) flow.getCallback().onError(account.name, e.getMessage(), e);
			return;
		} catch (AuthenticatorException e) {
			SolbeniaLog.error("Auth", e.getMessage(), e);
			if (flow.getCallback() != null) flow.getCallback().onError(account.name, e.getMessage(), e);
			return;
		} catch (IOException e) {
			SolbeniaLog.error("Auth", e.getMessage(), e);
			if (flow.getCallback() != null) flow.getCallback().onError(account.name, e.getMessage(), e);
			return;
		}
		
		// here I can pass to upper level callback token received and wait for its reply
		if (flow.getCallback() != null) flow.getCallback().onTokenReceived(token);
		
		// pass these credentials to the REST interface
		try {
			// The token is reported before registration. The registration outcome arrives in
			// GoogleRegisterCallback.
			RestClient.getInstance().registerUser(flow.getActivity(), flow.getProviderName(), token, new GoogleRegisterCallback(this));
		} catch (Exception e) {
			SolbeniaLog.error("Auth", e.getMessage(), e);
			// Only a failure to start the request lands here.
			if (flow.getCallback() != null) flow.getCallback().onError(account.name, "Error executing auth flow", e);
		}
	}
	
}
