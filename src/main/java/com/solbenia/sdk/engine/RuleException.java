/*
 * Checked exception for rule errors whose constructors are package-private, so only code in the
 * engine package can create one.
 */
package com.solbenia.sdk.engine;

public class RuleException extends Exception {

	private static final long serialVersionUID = 1L;

	RuleException() {
		super();
	}

	RuleException(String detailMessage, Throwable throwable) {
		super(detailMessage, throwable);
	}

	RuleException(String detailMessage) {
		super(detailMessage);
	}

	RuleException(Throwable throwable) {
		super(throwable);
	}

}
