/*
 * Keeps one ProfileSyncAdapter, created in onCreate with the application context, and returns its
 * sync binder on each bind. onBind relies on onCreate having run first.
 */
package com.solbenia.sync.profile;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class ProfileSyncService extends Service
{
	private ProfileSyncAdapter adapter;
	
	@Override
	public void onCreate()
	{
		super.onCreate();
		if (adapter == null)
		{
			adapter = new ProfileSyncAdapter(getApplicationContext(), true);
		}
	}
	
	@Override
	public IBinder onBind(Intent intent)
	{
		return adapter.getSyncAdapterBinder();
	}
}
