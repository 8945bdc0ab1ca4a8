/*
 * When the matching intent-based plugin is found, passes the revoked name to it through setAction;
 * a remote failure is only printed.
 */
package com.solbenia.plugin;

import android.os.RemoteException;

class RevokeNotifier implements ResultCallback{

	final TriggerModule owner;
	final String name;
	
	RevokeNotifier(TriggerModule owner, String name){
		this.owner = owner;
		this.name = name;
	}

	@Override
	public void onResult(Object result) {
		try {
			((IntentBasedTriggerPlugin)result).setAction(name);
		} catch (RemoteException e) {
			e.printStackTrace();
		}		
	}
}
