package com.solbenia.plugin;

import java.util.ArrayList;

/**
 * Delivers one result to each pending request of the owner, then clears the list.
 */
class PendingFlush implements ResultCallback {

	final ScheduledPerformerPlugin owner;

	PendingFlush(ScheduledPerformerPlugin owner) {
		this.owner = owner;
	}

	@Override
	public void onResult(Object result) {
		synchronized (owner.pendingRequests) {
			// iterate over a copy, the requests remove themselves while being answered
			for (ResultCallback p : new ArrayList<ResultCallback>(owner.pendingRequests)) {
				p.onResult(result);
			}			
			owner.pendingRequests.clear();
		}
	}

}
