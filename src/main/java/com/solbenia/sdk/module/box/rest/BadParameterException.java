/*
 * Unchecked exception that RESTClient throws on an HTTP 401 reply, with the reason phrase as its
 * message; its package-private constructors mean only this package can create it.
 */
package com.solbenia.sdk.module.box.rest;

public class BadParameterException extends RuntimeException
{
	private static final long serialVersionUID = 2L;
	
	BadParameterException()
	{
		super();
	}

	BadParameterException(String message, Throwable cause)
	{
		super(message, cause);
	}

	BadParameterException(String message)
	{
		super(message);
	}

	BadParameterException(Throwable cause)
	{
		super(cause);
	}
}
