/*
 * Stores the resolved performer plugin's input values as the action's parameters, then declares
 * each one with "CORE", its value and its selection, and finally leaves the action's listener
 * list.
 */
package com.solbenia.plugin;

import android.os.RemoteException;

class ActionParameterLoader implements ResultCallback {
	final PluginAction action;
	ActionParameterLoader(PluginAction action) {
		this.action = action;
	}
	@Override
	public void onResult(Object result) {
		try {
			action.parameters = ((PerformerPlugin) result).getInputValues();
			{
				for (Values v : action.parameters) {
					if (v.getLabel() != null) {
						// Only labelled values get a pair; ui_createEditorForParameter looks up
						// the pair by parameter name to build a plugin editor.
						action.editors.add(new String[] { v.getName(), v.getLabel() });
					}
					action.declareParameter(v.getName(), "CORE", v.getValue(), v.getSelected());
				}
			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		action.removeListener(this);

	}
}
