package com.solbenia.rest;

/**
 * Checked exception; its constructors are package-private, so only com.solbenia.rest can create it.
 */
public class BadParameterException extends Exception{

	private static final long serialVersionUID = 2L;

	BadParameterException(){
		super();
	}
	
	BadParameterException(String msg, Throwable cause){
		super(msg,cause);
	}
	
	BadParameterException(String msg){
		super(msg);
	}

	BadParameterException(Throwable cause){
		super(cause);
	}
}
