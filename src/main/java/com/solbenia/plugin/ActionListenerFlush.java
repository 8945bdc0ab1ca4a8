package com.solbenia.plugin;

import java.util.ArrayList;

/**
 * Hands one plugin result to every queued callback, then empties the queue so the next register
 * starts a new lookup.
 */
class ActionListenerFlush implements ResultCallback {
	final PluginAction action;
	ActionListenerFlush(PluginAction action) {
		this.action = action;
	}
	@Override
	public void onResult(Object result) {
		synchronized (action.listeners) {
			// iterate over a copy, the listeners remove themselves while being notified
			for (ResultCallback l : new ArrayList<ResultCallback>(action.listeners)) {
				l.onResult(result);
			}			
			action.listeners.clear();
		}
	}
}
