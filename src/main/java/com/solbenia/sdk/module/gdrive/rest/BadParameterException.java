/*
 * Checked exception that RESTClient throws when a request gets a 401 Unauthorized reply; its
 * constructors are package-private.
 */
package com.solbenia.sdk.module.gdrive.rest;

public class BadParameterException extends Exception {

	private static final long serialVersionUID = 2L;

	BadParameterException(){}
	
	BadParameterException(String message, Throwable cause){
		super(message, cause);
	}
	
	BadParameterException(String message){
		super(message);
	}
	
	BadParameterException(Throwable cause){
		super(cause);
	}

}
