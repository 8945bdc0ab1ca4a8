package com.solbenia.plugin;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

/**
 * Stores the bound service interface for SecondaryInvokeCallback, wakes all threads waiting on the
 * shared lock, then releases its binding.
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
		// One binding per timeout: released once the service is handed on.
		owner.getContext().unbindService(this);
	}

	@Override
	public void onServiceDisconnected(ComponentName name) {
	}
}
