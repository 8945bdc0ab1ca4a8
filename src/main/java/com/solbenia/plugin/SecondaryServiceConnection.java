package com.solbenia.plugin;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

/**
 * Stores the bound service interface for SecondaryInvokeCallback, then wakes all threads waiting on
 * the shared lock.
 */
class SecondaryServiceConnection implements ServiceConnection {

	final ScheduledPerformerPlugin owner;

	SecondaryServiceConnection(ScheduledPerformerPlugin owner) {
		this.owner = owner;
	}

	@Override
	public void onServiceConnected(ComponentName name, IBinder serv) {
		owner.remoteCallback = com.solbenia.sdk.SolbeniaServiceStub.asInterface(serv);
		synchronized (ScheduledPerformerPlugin.lock) {
			ScheduledPerformerPlugin.lock.notifyAll();
		}
	}

	@Override
	public void onServiceDisconnected(ComponentName name) {
	}
}
