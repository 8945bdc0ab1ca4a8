/*
 * Named event constants that drive SyncManager's state transitions. Equality and hash code both
 * use the name alone, so a new SyncEvent("rule downloaded") equals RULE_DOWNLOADED. A null name is
 * stored as an empty string, so those methods never see null.
 */
package com.solbenia.sdk.sync;

public class SyncEvent {
	public static final SyncEvent GO_DELETE = new SyncEvent("go delete");
	public static final SyncEvent SYNC_COMPLETED_SENT = new SyncEvent("sync completed sent");
	public static final SyncEvent SYNC_COMPLETED_RECEIVED = new SyncEvent("sync completed received");
	public static final SyncEvent RULE_DOWNLOADED = new SyncEvent("rule downloaded");
	public static final SyncEvent BEGIN_RULE_CREATION = new SyncEvent("begin rule creation");
	public static final SyncEvent BEGIN_RULE_EDITING = new SyncEvent("begin rule editing");
		
	private String mName;

	public SyncEvent(String name) {
		mName = (name != null) ? name : "";
	}

	@Override
	public boolean equals(Object object) {
		SyncEvent event = (SyncEvent) object;
		
		if (mName.equals(event.mName))
			return true;
		else
			return false;	
	}	
    
    @Override
    public int hashCode() {
    	return mName.hashCode();
    }

	public String getName() {
		return mName;
	}
}
