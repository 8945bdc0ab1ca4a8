/*
 * Stores the resolved trigger plugin's output values as its variables, declares each one with
 * "CORE" and its value, then removes itself from the listeners.
 */
package com.solbenia.plugin;

import android.os.RemoteException;

class TriggerVariableLoader implements ResultCallback {
	final PluginTrigger plugin;
	TriggerVariableLoader(PluginTrigger plugin) {
		this.plugin = plugin;
	}

	@Override
	public void onResult(Object result) {
		try {
			plugin.variables = ((TriggerPlugin) result).getOutputValues();
			for (Values v : plugin.variables) {
				plugin.declareVariable(v.getName(), "CORE", v.getValue());
			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		plugin.removeListener(this);
	}
}
