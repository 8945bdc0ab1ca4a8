/*
 * Checked exception for Twitter authentication failures; its four constructors pass the message
 * and the cause to Exception unchanged.
 */
package com.solbenia.module.twitter;

public class TwitterAuthenticationException extends Exception
{

	private static final long serialVersionUID = -5967182771701597967L;

	public TwitterAuthenticationException()
	{
		super();
	}

	public TwitterAuthenticationException(String detailMessage)
	{
		super(detailMessage);
	}

	public TwitterAuthenticationException(Throwable throwable)
	{
		super(throwable);
	}

	public TwitterAuthenticationException(String detailMessage,
			Throwable throwable)
	{
		super(detailMessage, throwable);
	}
}
