package com.solbenia.plugin;

import java.util.ArrayList;

/**
 * Hands one plugin result to every queued callback, then empties the queue so a later register
 * looks up again.
 */
class TriggerListenerFlush implements ResultCallback {
	final PluginTrigger plugin;
	TriggerListenerFlush(PluginTrigger plugin) {
		this.plugin = plugin;
	}
	@Override
	public void onResult(Object result) {
		synchronized (plugin.listeners) {
			// iterate over a copy, the listeners remove themselves while being notified
			for (ResultCallback cb : new ArrayList<ResultCallback>(plugin.listeners)) {
				cb.onResult(result);				
			}
			plugin.listeners.clear();
		}
	}
}
