/*
 * Fetches the intent-based plugin's alternative values and stores them in owner.variables for
 * UiSettingsLoader. Each one is declared as a CORE variable with its value.
 */
package com.solbenia.plugin;

import android.os.RemoteException;

class VariableLoader implements ResultCallback{
	
	final TriggerModule owner;
	VariableLoader(TriggerModule owner){
		this.owner = owner;
	}

	public void onResult(Object result) {
		
		try {
			owner.variables = ((IntentBasedTriggerPlugin)result).getAlternativeValues();
			for (Values value : owner.variables){
				owner.declareVariable(value.getName(), "CORE", value.getValue() );
			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}		
	}

}
