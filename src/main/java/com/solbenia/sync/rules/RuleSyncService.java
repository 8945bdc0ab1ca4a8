/*
 * Keeps one RuleSyncAdapter, created in onCreate with the application context, and returns its
 * sync binder on each bind. onBind relies on onCreate having run first.
 */
package com.solbenia.sync.rules;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class RuleSyncService extends Service
{
	private RuleSyncAdapter adapter;
	
	@Override
	public void onCreate()
	{
		super.onCreate();
		if (adapter == null)
		{
			adapter = new RuleSyncAdapter(
					getApplicationContext(), true);
		}
	}
	
	@Override
	public IBinder onBind(Intent intent)
	{
		return adapter.getSyncAdapterBinder();
	}
}
