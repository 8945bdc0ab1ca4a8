package com.solbenia.plugin;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.solbenia.sdk.SolbeniaServiceStub;

class ServiceConnector implements ServiceConnection{

	final TriggerModule owner;
	final ResultCallback dispatcher;
	
	ServiceConnector(TriggerModule owner, ResultCallback dispatcher){
		this.owner = owner;
		this.dispatcher = dispatcher;
	}
	
	public void onServiceConnected(ComponentName name, IBinder service) {
		
		// The service is set before the dispatcher is queued, so it hands the service on.
		owner.service = SolbeniaServiceStub.asInterface(service);
		owner.requireService(dispatcher);
		// One binding per received broadcast: released once the service is handed on.
		owner.getContext().unbindService(this);
	}

	public void onServiceDisconnected(ComponentName name) {			
	}
	
}
