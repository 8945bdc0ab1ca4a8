/*
 * Uploads this device's identity and module versions when the system syncs the profile authority.
 * onPerformSync goes ahead only if LoginManager2 reports a logged-in user, a network is connected
 * or connecting, and the Solbenia engine is initialised. Otherwise it logs at debug level and
 * returns. The device record combines DeviceId and DeviceInfo with the module list from RuleSync
 * and is posted without a callback, so the result is not seen here. Nothing is written to the
 * SyncResult.
 */
package com.solbenia.sync.profile;

import android.accounts.Account;
import android.content.AbstractThreadedSyncAdapter;
import android.content.ContentProviderClient;
import android.content.Context;
import android.content.SyncResult;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;

import com.solbenia.auth.LoginManager2;
import com.solbenia.commons.SolbeniaLog;
import com.solbenia.commons.DeviceId;
import com.solbenia.commons.DeviceInfo;
import com.solbenia.notification.RuleSync;
import com.solbenia.rest.HttpClientInitializationException;
import com.solbenia.rest.RestClient;
import com.solbenia.rest.model.Device;
import com.solbenia.sdk.Solbenia;

public class ProfileSyncAdapter extends AbstractThreadedSyncAdapter
{
	@SuppressWarnings("unused") Uri profileUri = Uri.parse( "content://com.solbenia.provider.Profile/profile" );
	
	public ProfileSyncAdapter(Context context, boolean autoInitialize)
	{
		super(context, autoInitialize);
	}

	@Override
	public void onPerformSync(Account account, Bundle extras, String authority, ContentProviderClient provider, SyncResult result)
	{		
		boolean loggedIn = LoginManager2.getInstance().isLoggedIn(getContext());
		boolean networAccess = isNetworkAvailable(getContext());
		if (loggedIn && networAccess)
		{
			// An engine that is not ready ends this run; the next scheduled sync checks again.
			if (!Solbenia.isEngineInited())
			{
				SolbeniaLog.debug("Sync", "unable to synchronize rules, engine not ready");
				
			}
			else
			{
				SolbeniaLog.info("Sync", "synchronizing user profile");
				
				// upload the device with its module list
				Device device = new Device(DeviceId.get(getContext()), DeviceInfo.getName(getContext()));
				device.setModules(RuleSync.listModuleVersions());
				
				try
				{
					// With a null callback, the post's success or failure is not reported back.
					// Only an HttpClientInitializationException raised while starting the request
					// is caught.
					RestClient.getInstance().postDevice(getContext(), false, device, null);
				} 
				catch (HttpClientInitializationException e)
				{
					SolbeniaLog.error("Rest", e.getMessage(), e);
				}
			}
		}
		else
		{
			SolbeniaLog.debug("Sync", "unable to synchronize profile, user not logged in or network unavailable");
		}
	}
	
	private boolean isNetworkAvailable(Context context)
	{
		ConnectivityManager cm = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
		// A network that is still connecting counts as available.
		boolean isConnected = activeNetwork != null && activeNetwork.isConnectedOrConnecting();
		return isConnected;
	}
}
