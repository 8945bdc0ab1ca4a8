/*
 * Checked exception for the Facebook module, offering the four usual Exception constructors: none,
 * message, message with cause, and cause.
 */
package com.solbenia.module.facebook;

public class FacebookException extends Exception{

	private static final long serialVersionUID = -7928942472018966362L;

	public FacebookException() {
		super();
	}
	public FacebookException(String message, Throwable cause) {
		super(message, cause);
	}
	public FacebookException(String detailMessage) {
		super(detailMessage);
	}
	public FacebookException(Throwable throwable) {
		super(throwable);
	}
}
