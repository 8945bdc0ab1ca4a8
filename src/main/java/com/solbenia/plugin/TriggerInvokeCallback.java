/*
 * Starts the named event on the resolved trigger plugin, passing the stored service interface and
 * the parameters as a bundle, then removes itself from the trigger's listeners.
 */
package com.solbenia.plugin;

import android.os.RemoteException;

import java.util.Map;

class TriggerInvokeCallback implements ResultCallback {
	final PluginTrigger plugin;
	final String eventName;
	final Map parameters;

	TriggerInvokeCallback(PluginTrigger plugin, String eventName,
			Map parameters) {
		this.plugin = plugin;
		this.eventName = eventName;
		this.parameters = parameters;
	}

	@Override
	public void onResult(Object result) {
		TriggerPlugin p = (TriggerPlugin) result;
		try {
			// TriggerServiceConnection sets plugin.service before it queues this callback, so the
			// field is filled here.
			p.start(plugin.service, eventName, BundleConverter.toBundle(parameters));
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		plugin.removeListener(this);
	}
}
