/*
 * Checked exception for network access failures, created only within its own package because all
 * four constructors are package-private.
 */
package com.aws.ses.network;

/**
 * Extends Exception directly, so catching AmazonException will not catch it.
 */
public class NetworkAccessException extends Exception {

	private static final long serialVersionUID = 1L;

	NetworkAccessException() {
		super();
	}

	NetworkAccessException(String message, Throwable cause) {
		super(message, cause);
	}

	NetworkAccessException(String message) {
		super(message);
	}

	NetworkAccessException(Throwable cause) {
		super(cause);
	}
}
