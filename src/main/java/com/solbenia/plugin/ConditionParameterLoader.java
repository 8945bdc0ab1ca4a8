/*
 * Stores the resolved checker's values as the plugin's parameters, declares each one with "CORE",
 * its value and its selection, and records a name-label pair for each labelled value.
 */
package com.solbenia.plugin;

import android.os.RemoteException;

class ConditionParameterLoader implements ResultCallback {
	final ConditionPlugin plugin;
	ConditionParameterLoader(ConditionPlugin plugin) {
		this.plugin = plugin;
	}
	@Override
	public void onResult(Object result) {
		
		try {
			plugin.parameters = ((ConditionCheckerPlugin) result).getValues();
			for (Values v : plugin.parameters) {
				if (v.getLabel() != null) {
					plugin.editors.add(new String[] { v.getName(), v.getLabel() });
				}
				plugin.declareParameter(v.getName(), "CORE", v.getValue(), v.getSelected());
			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}
}
