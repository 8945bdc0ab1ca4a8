package com.solbenia.rest;

/**
 * Checked exception; its constructors are package-private, so only com.solbenia.rest can create it.
 */
public class RESTAccessException extends Exception{

	private static final long serialVersionUID = 1L;

	RESTAccessException(){
		super();
	}
	
	RESTAccessException(String msg, Throwable cause){
		super(msg,cause);
	}
	
	RESTAccessException(String msg){
		super(msg);
	}

	RESTAccessException(Throwable cause){
		super(cause);
	}
}
