/*
 * Asks the resolved trigger plugin to stop the named event, then removes itself from the trigger's
 * listeners whether or not the call succeeded.
 */
package com.solbenia.plugin;

import android.os.RemoteException;

class TriggerRevokeCallback implements ResultCallback {
	final PluginTrigger plugin;
	final String eventName;

	TriggerRevokeCallback(PluginTrigger plugin, String eventName) {
		this.plugin = plugin;
		this.eventName = eventName;
	}
	@Override
	public void onResult(Object result) {
		TriggerPlugin p = (TriggerPlugin) result;
		try {
			p.stop(eventName);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		plugin.removeListener(this);
	}
}
