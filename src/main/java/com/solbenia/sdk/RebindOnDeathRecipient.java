/*
 * Reacts to a module binder dying by detaching itself and asking the connection's service binder
 * to connect to the same package and service again.
 */
package com.solbenia.sdk;

import android.os.IBinder;

class RebindOnDeathRecipient implements IBinder.DeathRecipient {
	
	final ModuleServiceConnection connection;
	
	RebindOnDeathRecipient(ModuleServiceConnection connection) {
		this.connection = connection;
	}

	@Override
	public void binderDied() {
		connection.serviceBinder.unlinkToDeath(this, 0);
		connection.serviceBinder.connectToModule(connection.packageName, connection.servicePackage);	
	}
}
