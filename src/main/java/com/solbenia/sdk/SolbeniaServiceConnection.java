/*
 * Receives the engine service binder and stores it in the manager. It then wakes any
 * registerModule call waiting on the manager's lock.
 */
package com.solbenia.sdk;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

class SolbeniaServiceConnection implements ServiceConnection {

	final PluginManager manager;
	
	SolbeniaServiceConnection(PluginManager m) {
		manager = m;
	}
	
	@Override
	public void onServiceDisconnected(ComponentName name) {}

	@Override
	public void onServiceConnected(ComponentName name, IBinder service) {
			// Assigned before notifyAll, so a woken waiter finds a non-null service.
			manager.solbeniaService = SolbeniaServiceStub.asInterface(service);
		synchronized (manager.lock) {
			manager.lock.notifyAll();			
		}
	}
}
