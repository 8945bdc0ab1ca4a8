/*
 * Checked base exception for rule storage failures. StoredRule wraps serialization and I/O errors
 * in it when loading definitions.
 */
package com.solbenia.storage.rule;

public class RuleStorageException extends Exception {
	
	private static final long serialVersionUID = 6393883880478324940L;

	public RuleStorageException() {
		super();
	}
	
	public RuleStorageException(String msg) {
		super(msg);
	}

	public RuleStorageException(Throwable cause) {
		super(cause);
	}

	public RuleStorageException(String msg, Throwable cause) {
		super(msg, cause);
	}

}
