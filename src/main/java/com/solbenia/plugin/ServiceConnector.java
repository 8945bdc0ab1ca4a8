package com.solbenia.plugin;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.solbenia.sdk.SolbeniaServiceStub;

class ServiceConnector implements ServiceConnection{

	final TriggerModule owner;
	
	ServiceConnector(TriggerModule owner){
		this.owner = owner;
	}
	
	public void onServiceConnected(ComponentName name, IBinder service) {
		
		// The service is set before notify, so the thread waiting in received sees it when it
		// wakes.
		owner.service = SolbeniaServiceStub.asInterface(service);

		// notify must be called while holding lock's monitor.
		synchronized (owner.lock){
			owner.lock.notify();
		}
	}

	public void onServiceDisconnected(ComponentName name) {			
	}
	
}
