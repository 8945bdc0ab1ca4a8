package com.solbenia.sdk.storage.rule;

/**
 * This exception is used to signal that a failure occurred during interaction with the rules storage.
 */
public class RuleStorageException extends Exception {

    private static final long serialVersionUID = 6393883880478324940L;
    
    /**
     * Creates a new {@code RuleStorageException} without a message
     */
    public RuleStorageException() {
        // Checked exception, so callers must catch or declare every storage failure.
        super();
    }

    /**
     * Creates a new {@code RuleStorageException} with the given message
     * @param detailMessage the message
     */
    public RuleStorageException(String detailMessage) { 
        super(detailMessage); 
    }
    
    /**
     * Creates a new {@code RuleStorageException} with the given cause
     * @param throwable the cause
     */
    public RuleStorageException(Throwable throwable) { 
        // Exception(Throwable) sets the message to the cause's toString, or to null when the cause
        // is null.
        super(throwable); 
    }
    
    /**
     * Creates a new {@code RuleStorageException} with the given message and cause
     * @param detailMessage the message
     * @param throwable the cause
     */
    public RuleStorageException(String detailMessage, Throwable throwable) { 
        super(detailMessage, throwable); 
    }

}
