/*
 * Runs one performer invocation on the resolved plugin and copies each declared variable out of
 * the returned bundle into the caller's result map. It then sets done and wakes the threads
 * waiting on PluginAction.LOCK.
 */
package com.solbenia.plugin;

import android.os.RemoteException;

import java.util.Map;

class InvokeCallback implements ResultCallback {
	final String performerName;
	final Map parameters;
	final Map result;
	final PluginAction action;
	boolean done;

	InvokeCallback(PluginAction action, String performerName, Map parameters, Map result) {
		this.action = action;
		this.performerName = performerName;
		this.parameters = parameters;
		this.result = result;
	}
	@Override
	public void onResult(Object result) {
		PerformerPlugin p = (PerformerPlugin) result;
		ParameterBundle b = null;
		try {
			b = p.execute(performerName, BundleConverter.toBundle(parameters));
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		// A failed remote call leaves the map empty, but done is still set, so the waiting invoke
		// still returns.
		if (b != null) {
			for (Values v : action.variables) {
				this.result.put(v.getName(), b.getParameter(v.getName()));
			}
		}

		// done is written under the same lock that PluginAction.invoke waits on, so its loop sees
		// the change.
		synchronized (PluginAction.LOCK) {
			done = true;
			PluginAction.LOCK.notifyAll();
		}
	}
}
