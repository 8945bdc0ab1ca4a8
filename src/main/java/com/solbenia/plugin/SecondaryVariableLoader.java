/*
 * Stores the resolved plugin's variables as the owner's action values and declares each one with
 * "CORE" and its value.
 */
package com.solbenia.plugin;

import android.os.RemoteException;

class SecondaryVariableLoader implements ResultCallback {
	final ScheduledPerformerPlugin owner;

	SecondaryVariableLoader(ScheduledPerformerPlugin owner) {
		this.owner = owner;
	}

	@Override
	public void onResult(Object result) {
		try {
			owner.actionValues = ((RemotePlugin) result).getVariables();
			for (Values v : owner.actionValues) {
				owner.declareVariable(v.getName(), "CORE", v.getValue());
			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}
}
