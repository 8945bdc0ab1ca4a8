/*
 * Integer-valued synchronization states stored on rules. Equality and hash code use the integer
 * alone, so a state built from a stored number equals the matching constant. getState turns a
 * stored value back into a constant. isPublic and isPrivate group the four post and not-needed
 * states by visibility, while SYNC_DELETE and SYNC_DEMO are neither.
 */
package com.solbenia.sdk.sync;

public class SyncState {

	public static final SyncState SYNC_PUBLIC_NOT_NEEDED = new SyncState(1);
	public static final SyncState SYNC_PRIVATE_NOT_NEEDED = new SyncState(2);
	public static final SyncState SYNC_POST_PUBLIC = new SyncState(3);
	/**
	 * Value 0 is also the fallback getState returns for unknown values, and the state
	 * getAfterSigninState gives.
	 */
	public static final SyncState SYNC_POST_PRIVATE = new SyncState(0);
	public static final SyncState SYNC_DELETE = new SyncState(4);
	public static final SyncState SYNC_DEMO = new SyncState(5);    

	private int mValue;
	
	public SyncState(int value) {
		mValue = value;
	}

	public int getValue() {
		return mValue;
	}	

	@Override
	public boolean equals(Object object) {
		SyncState state = (SyncState) object;

		if (mValue == state.mValue) {
			return true;
		} else {
			return false;
		}
	}

	@Override
	public int hashCode() {
		return (Integer.valueOf(mValue).hashCode());		
	}

	public static SyncState getAfterSigninState() {
		return SYNC_POST_PRIVATE;
	}

	public static SyncState getState(int value) {
		SyncState st;
		switch(value) {
		case 0:
			st = SYNC_POST_PRIVATE;
			break;
		case 1:
			st = SYNC_PUBLIC_NOT_NEEDED;
			break;
		case 2:
			st = SYNC_PRIVATE_NOT_NEEDED;
			break;
		case 3:	
			st = SYNC_POST_PUBLIC;
			break;
		case 4:	
			st = SYNC_DELETE;
			break;
		case 5:	
			st = SYNC_DEMO;
			break;
		// Any value outside 0 to 5, for example 7 or -1, maps to SYNC_POST_PRIVATE.
		default:
			st = SYNC_POST_PRIVATE;
		}
		return st;
	}
	
	public boolean isPublic() {
		return (mValue == SYNC_PUBLIC_NOT_NEEDED.mValue || mValue == SYNC_POST_PUBLIC.mValue);
	}
	
	public boolean isPrivate() {
		return (mValue == SYNC_PRIVATE_NOT_NEEDED.mValue || mValue == SYNC_POST_PRIVATE.mValue);
	}
}
