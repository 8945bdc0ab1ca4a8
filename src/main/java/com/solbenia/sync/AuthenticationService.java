/*
 * Gives the system the binder of a fresh authenticator on each bind, passing this service as both
 * its service and its context.
 */
package com.solbenia.sync;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class AuthenticationService extends Service {

	@Override
	public IBinder onBind(Intent intent)
	{
		AccountAuthenticatorImpl authenticator = new AccountAuthenticatorImpl(this, this);
		
		return authenticator.getIBinder();
	}
	
}
