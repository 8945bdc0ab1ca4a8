/*
 * Checked exception type whose four constructors pass an optional message and cause unchanged to
 * Exception.
 */
package com.solbenia.commons;

public class AuthorityNotSetException extends Exception {
	public AuthorityNotSetException() {
		super();
	}
	
	public AuthorityNotSetException(String message) {
		super(message);
	}
	
	public AuthorityNotSetException(Throwable throwable) {
		super(throwable);
	}
	
	public AuthorityNotSetException(String message, Throwable throwable) {
		super(message, throwable);
	}
}
