/*
 * Hands the resolved remote checker to the ConditionPlugin that is blocked in invoke.
 */
package com.solbenia.plugin;

class ConditionInvokeCallback implements ResultCallback {
	final ConditionPlugin plugin;
	ConditionInvokeCallback(ConditionPlugin plugin) {
		this.plugin = plugin;
	}
	@Override
	public void onResult(Object result) {
		synchronized (ConditionPlugin.LOCK) {
			// Notifying before the assignment is still correct, because the waiter cannot return
			// from wait until this block releases LOCK.
			ConditionPlugin.LOCK.notifyAll();
			plugin.checker = (ConditionCheckerPlugin) result;
		}
	}
}
