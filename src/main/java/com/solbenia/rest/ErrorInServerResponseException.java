/*
 * Checked exception whose message names a missing part of a server reply, e.g. "token" gives
 * "token is not defined".
 */
package com.solbenia.rest;

public class ErrorInServerResponseException extends Exception {
	private static final long serialVersionUID = 3075045076814759943L;

	public ErrorInServerResponseException(String serverResponsePart) {
		super(serverResponsePart + " is not defined");
	}

}
