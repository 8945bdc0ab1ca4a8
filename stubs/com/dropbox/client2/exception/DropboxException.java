// Stands in for the Dropbox core API (com.dropbox.client2) exception: any failure of a call.

package com.dropbox.client2.exception;

public class DropboxException extends Exception {

	public DropboxException(String message) {
		super(message);
	}

	public DropboxException(String message, Throwable cause) {
		super(message, cause);
	}
}
