/*
 * Unchecked exception that RESTClient throws for transport and read failures, keeping the original
 * IOException as its cause; only this package can construct it.
 */
package com.solbenia.sdk.module.box.rest;

public class RESTAccessException extends RuntimeException
{
	private static final long serialVersionUID = 1L;

	RESTAccessException()
	{
		super();
	}

	RESTAccessException(String message, Throwable cause)
	{
		super(message, cause);
	}

	RESTAccessException(String message)
	{
		super(message);
	}

	RESTAccessException(Throwable cause)
	{
		super(cause);
	}

}
