/*
 * Stores the resolved trigger plugin's input values as its parameters, declares each one with
 * "CORE", its value and its selection, records name-label pairs for labelled values, and takes
 * itself off the listener list.
 */
package com.solbenia.plugin;

import android.os.RemoteException;

class TriggerParameterLoader implements ResultCallback {
	final PluginTrigger plugin;
	TriggerParameterLoader(PluginTrigger plugin) {
		this.plugin = plugin;
	}

	@Override
	public void onResult(Object result) {
		try {
			plugin.parameters = ((TriggerPlugin) result).getInputValues();
			for (Values v : plugin.parameters) {
				if (v.getLabel() != null) {
					plugin.editors.add(new String[] { v.getName(), v.getLabel() });
				}
				plugin.declareParameter(v.getName(), "CORE", v.getValue(), v.getSelected());
				plugin.removeListener(this);
			}
		} catch (RemoteException e) {
			e.printStackTrace();
			plugin.removeListener(this);
		}
	}
}
