/*
 * Syncable that only returns the key, authority and extra data given to its constructor;
 * SyncManager builds one for each row it reads.
 */
package com.solbenia.commons.sync;

class SimpleSyncable extends Syncable {

	final SyncManager syncManager;

	final String key;
	final String authority;
	final String ext;

	SimpleSyncable(SyncManager syncManager, String key, String authority, String ext) {
		this.syncManager = syncManager;
		this.key = key;
		this.authority = authority;
		this.ext = ext;
	}

	@Override
	public String getKey() {
		return key;
	}

	@Override
	public String getAuthority() {
		return authority;
	}

	@Override
	public String getExt() {
		return ext;
	}

}
