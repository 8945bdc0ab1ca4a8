// Stands in for the Dropbox core API (com.dropbox.client2) exception thrown when the session holds no
// access token.

package com.dropbox.client2.exception;

public class DropboxUnlinkedException extends DropboxException {

	public DropboxUnlinkedException(String message) {
		super(message);
	}
}
