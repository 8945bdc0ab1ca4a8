/*
 * Stores the resolved plugin's parameters as the owner's condition values, declares each one with
 * "CORE", its value and its selection, and adds a name-label pair to uiEntries for each labelled
 * value.
 */
package com.solbenia.plugin;

import android.os.RemoteException;

class SecondaryParameterLoader implements ResultCallback {
	final ScheduledPerformerPlugin owner;

	SecondaryParameterLoader(ScheduledPerformerPlugin owner) {
		this.owner = owner;
	}

	@Override
	public void onResult(Object result) {
		try {
			owner.conditionValues = ((RemotePlugin) result).getParameters();
			for (Values v : owner.conditionValues) {
				if (v.getLabel() != null) {
					owner.uiEntries.add(new String[] { v.getName(), v.getLabel() });
				}
				owner.declareParameter(v.getName(), "CORE", v.getValue(), v.getSelected());
			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}
}
