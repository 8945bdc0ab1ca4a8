package com.solbenia.ruledef.srd;

/**
 * A rule that cannot be written or read back: unknown format, wrong version, corrupted data.
 */
public class RuleSerializationException extends Exception {
	private static final long serialVersionUID = 1L;

	public RuleSerializationException(String message) {
		super(message);
	}

}
