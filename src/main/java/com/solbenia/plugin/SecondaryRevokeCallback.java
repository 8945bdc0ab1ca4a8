/*
 * Asks the resolved remote plugin to revoke the named event, then drops itself from the owner's
 * pending requests whether or not the call succeeded.
 */
package com.solbenia.plugin;

import android.os.RemoteException;

class SecondaryRevokeCallback implements ResultCallback {
	final ScheduledPerformerPlugin owner;
	final String eventName;	
	SecondaryRevokeCallback(ScheduledPerformerPlugin owner, String eventName) {
		this.owner = owner;
		this.eventName = eventName;

	}
	@Override
	public void onResult(Object result) {
		try {
			((RemotePlugin) result).revoke(eventName);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		owner.removePending(this);
	}
}
