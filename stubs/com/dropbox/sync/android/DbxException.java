// Stands in for the Dropbox Sync API (com.dropbox.sync.android) exception: any failure of a call.

package com.dropbox.sync.android;

public class DbxException extends Exception {

	DbxException(String message) {
		super(message);
	}

	/** No linked account, or the account was unlinked. */
	public static class Unauthorized extends DbxException {
		Unauthorized(String message) {
			super(message);
		}
	}
}
