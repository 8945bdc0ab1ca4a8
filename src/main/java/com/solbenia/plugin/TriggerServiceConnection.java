package com.solbenia.plugin;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

class TriggerServiceConnection implements ServiceConnection {
	final TriggerPlugin2 plugin;

	TriggerServiceConnection(TriggerPlugin2 plugin) {
		this.plugin = plugin;
	}

	/**
	 * Stores the interface before notifying, so the thread waiting in invoke sees it on waking;
	 * notify wakes one waiter.
	 */
	@Override
	public void onServiceConnected(ComponentName name, IBinder service) {
		plugin.service = com.solbenia.sdk.SolbeniaServiceStub.asInterface(service);
		synchronized (TriggerPlugin2.LOCK) {
			TriggerPlugin2.LOCK.notify();			
		}
	}

	/**
	 * Leaves service as it was.
	 */
	@Override
	public void onServiceDisconnected(ComponentName name) {
	}
}
