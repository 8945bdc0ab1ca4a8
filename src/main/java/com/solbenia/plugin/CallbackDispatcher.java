/*
 * Runs every callback queued on its TriggerModule with the one result it receives, then empties
 * the queue, all while holding the queue's lock.
 */
package com.solbenia.plugin;

import java.util.Iterator;

class CallbackDispatcher implements ResultCallback{
	
	final TriggerModule owner;
	
	CallbackDispatcher(TriggerModule owner){
		this.owner = owner;
	}
	
	public void onResult(Object result) {
		synchronized (owner.pendingCallbacks){
			Iterator<ResultCallback> i = owner.pendingCallbacks.iterator();
			while (i.hasNext()){
				i.next().onResult(result);
			}
			owner.pendingCallbacks.clear();
		}		
	}
}
