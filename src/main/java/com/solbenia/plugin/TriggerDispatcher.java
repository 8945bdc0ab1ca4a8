/*
 * Registers a received event with the matching intent-based plugin. It passes the owner's host
 * service, the rule id, the rule parameters wrapped as a ParameterBundle, and the broadcast
 * intent's extras.
 */
package com.solbenia.plugin;

import android.content.Intent;
import android.os.RemoteException;

import java.util.Map;

class TriggerDispatcher implements ResultCallback{

	final TriggerModule owner;
	final String eventName;
	final Map parameters;
	final Intent intent;
	
	TriggerDispatcher(TriggerModule owner, String eventName, Map parameters, Intent intent){
		this.owner = owner;
		this.eventName = eventName;
		this.parameters = parameters;
		this.intent = intent;
	}
	
	public void onResult(Object result) {
						
		// owner.service must already be set when this runs; ServiceConnector sets it before
		// queueing this dispatcher.
		try {
			((IntentBasedTriggerPlugin)result).register(owner.service, eventName, 
					BundleConverter.toBundle(parameters), intent.getExtras() );
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

}
