/*
 * Checked exception that RESTClient uses to wrap ClientProtocolException and IOException failures;
 * its constructors are package-private.
 */
package com.solbenia.sdk.module.gdrive.rest;

public class RESTAccessException extends Exception{
	
	private static final long serialVersionUID = 1L;
	
	RESTAccessException(){}
	
	RESTAccessException(String message, Throwable cause){
		super(message, cause);
	}
	
	RESTAccessException(String message){
		super(message);
	}
	
	RESTAccessException(Throwable cause){
		super(cause);
	}

}
