/*
 * Hosts one TagSyncAdapter, built on the application context the first time onCreate runs, and
 * hands its binder to any client that binds to this service.
 */
package com.solbenia.sync.tags;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class TagSyncService extends Service {
	private TagSyncAdapter syncAdapter;

	@Override
	public void onCreate() {
		super.onCreate();
		if (syncAdapter == null) {
			syncAdapter = new TagSyncAdapter(getApplicationContext());
		}
	}

	@Override
	public IBinder onBind(Intent intent) {
		return syncAdapter.getSyncAdapterBinder();
	}
}
