package com.aws;

/**
 * Base class for Amazon Exceptions
 * 
 */
public class AmazonException extends Exception {

	private static final long serialVersionUID = 1L;

	/**
	 * Constructor
	 * @param message exception description
	 */
	public AmazonException(String message) {
		// Checked exception, so callers must catch or declare every thrown subclass.
		super(message);
	}

}
