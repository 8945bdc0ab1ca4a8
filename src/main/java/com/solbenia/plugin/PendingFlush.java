package com.solbenia.plugin;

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
			for (ResultCallback p : owner.pendingRequests) {
				p.onResult(result);
			}			
			owner.pendingRequests.clear();
		}
	}

}
