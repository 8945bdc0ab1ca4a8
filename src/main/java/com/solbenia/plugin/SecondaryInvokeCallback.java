/*
 * Runs one event on the resolved remote plugin, passing the owner's service interface and the
 * input converted to a bundle. It then drops itself from the owner's pending requests, even if the
 * call failed.
 */
package com.solbenia.plugin;

import android.os.RemoteException;

import java.util.Map;

class SecondaryInvokeCallback implements ResultCallback {
	final ScheduledPerformerPlugin owner;
	final String eventName;
	final Map input;

	SecondaryInvokeCallback(ScheduledPerformerPlugin owner, String eventName, Map input) {
		this.owner = owner;
		this.eventName = eventName;
		this.input = input;
	}

	@Override
	public void onResult(Object result) {
		// owner.remoteCallback must already have been set by SecondaryServiceConnection.
		try {
			((RemotePlugin) result).execute(owner.remoteCallback, eventName, BundleConverter.toBundle(input));
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		owner.removePending(this);
	}
}
