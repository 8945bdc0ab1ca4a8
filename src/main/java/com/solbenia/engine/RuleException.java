package com.solbenia.engine;

/**
 * Checked exception for rule-related errors.
 */
public class RuleException extends Exception {

	/**
	 * The constructors are package-private, so only code in com.solbenia.engine can create this
	 * exception.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Default constructor without parameters.
	 */
	RuleException() {

	}

	/**
	 * Constructor with param <code>message</code> and <code>cause</code>.
	 * 
	 * @param message
	 * @param cause
	 */
	RuleException(String message, Throwable cause) {
		super(message, cause);
	}

	/**
	 * Constructor with param <code>message</code> .
	 * 
	 * @param message
	 */
	RuleException(String message) {
		super(message);
	}

	/**
	 * Constructor with param <code>cause</code> .
	 * 
	 * @param cause
	 */
	RuleException(Throwable cause) {
		super(cause);
	}

}
