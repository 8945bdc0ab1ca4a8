package com.solbenia.commons.sync;

public abstract class Syncable {

	/**
	 * Returns the key of this object.
	 * Together with the authority it identifies the stored syncable.
	 * @return the key that identifies this object.
	 */
	public abstract String getKey();

	/**
	 * Returns the authority of this object.
	 * Together with the key it identifies the stored syncable.
	 * @return the authority that identifies this object.
	 */
	public abstract String getAuthority();

	/**
	 * Returns the extra data stored with this object. It can be null.
	 * @return the extra data stored with this object.
	 */
	public abstract String getExt();
	
	/**
	 * Null until setSyncStatus is called.
	 */
	private String mSyncStatus;

	public void setSyncStatus(String syncStatus) {
		mSyncStatus = syncStatus;
	}
	
	public String getSyncStatus() {
		return mSyncStatus;
	}

	/**
	 * The comparison ignores case. It returns false while the status is unset, even when the
	 * argument is null.
	 */
	public boolean hasSyncStatus(String syncStatus) {
		return mSyncStatus != null && mSyncStatus.equalsIgnoreCase(syncStatus);
	}
	
}
