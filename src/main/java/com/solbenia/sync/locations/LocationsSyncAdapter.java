/*
 * Pushes pending location changes to the server when the system syncs the locations authority.
 * onPerformSync reads the syncables that SyncManager holds for that authority. Entries flagged
 * SYNC_DELETE become remote deletes, and every other entry is uploaded after its full location is
 * loaded through AccountManager2. A request goes out only while a network is connected or
 * connecting. Its callback removes the syncable on success, so skipped or failed entries remain
 * for the next run. Nothing is written to the SyncResult.
 */
package com.solbenia.sync.locations;

import android.accounts.Account;
import android.content.AbstractThreadedSyncAdapter;
import android.content.ContentProviderClient;
import android.content.Context;
import android.content.SyncResult;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;

import java.util.List;

import com.solbenia.commons.SolbeniaLog;
import com.solbenia.commons.location.LocationWrapper;
import com.solbenia.commons.sync.Syncable;
import com.solbenia.commons.sync.SyncManager;
import com.solbenia.account.AccountManager2;
import com.solbenia.rest.HttpClientInitializationException;
import com.solbenia.rest.RestClient;

public class LocationsSyncAdapter extends AbstractThreadedSyncAdapter
{
	public LocationsSyncAdapter(Context context, boolean autoInitialize)
	{
		super(context, autoInitialize);
	}

	@Override
	public void onPerformSync(Account account, Bundle extras, String authority, ContentProviderClient provider, SyncResult result)
	{				
		List<Syncable> syncables = SyncManager.getInstance().getSyncables(getContext(), authority);
		for (Syncable sync : syncables)
		{	
			if (sync.hasSyncStatus(SyncManager.SYNC_DELETE))
			{						
				// For a delete, the wrapper is built directly from the syncable's ext value
				// instead of being loaded through AccountManager2.
				deleteLocation(new LocationWrapper(sync.getExt()));
			}
			else
			{
				uploadLocation(AccountManager2.getInstance().getLocation(getContext(), sync.getExt()));
			}
		}
	}
	
	
	private void uploadLocation(LocationWrapper location)
	{
		// With no network the upload is skipped without a log entry. The syncable is kept, so the
		// next sync sends it again.
		if (isNetworkAvailable())
		{
			try {
				RestClient.getInstance().postCommonLocation(getContext(), location, false, new LocationPutCallback(this, location));
			} catch (HttpClientInitializationException e) {
				SolbeniaLog.error("Auth", e.getMessage(), e);
			}
		}
	}
	
	private void deleteLocation(LocationWrapper location)
	{
		// As with uploads, an offline delete leaves its syncable queued for a later run.
		if (isNetworkAvailable())
		{
			try {
				RestClient.getInstance().deleteCommonLocation(getContext(), location, false, new LocationDeleteCallback(this, location));
			} catch (HttpClientInitializationException e) {
				SolbeniaLog.error("Auth", e.getMessage(), e);
			}
		}
	}
	
	private boolean isNetworkAvailable()
	{
		ConnectivityManager cm = (ConnectivityManager) getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
		// A network that is still connecting counts as available, so a request may start before
		// the link is fully up.
		boolean isConnected = activeNetwork != null && activeNetwork.isConnectedOrConnecting();
		return isConnected;
	}	
}
