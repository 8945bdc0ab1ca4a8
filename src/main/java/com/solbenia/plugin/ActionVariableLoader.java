/*
 * Stores the resolved performer plugin's output values as the action's variables, declares each
 * one with "CORE" and its value, then removes itself from the action's listeners.
 */
package com.solbenia.plugin;

import android.os.RemoteException;

class ActionVariableLoader implements ResultCallback {
	final PluginAction action;
	ActionVariableLoader(PluginAction action) {
		this.action = action;
	}
	@Override
	public void onResult(Object result) {
		try {
			action.variables = ((PerformerPlugin) result).getOutputValues();
			{
				for (Values v : action.variables) {
					action.declareVariable(v.getName(), "CORE", v.getValue());
				}
			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		action.removeListener(this);

	}
}
