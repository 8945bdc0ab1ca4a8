package com.solbenia.sdk.storage.rule;

/**
 * This exception is used to signal that no definition file is present for a given rule.
 */
public class RuleDefinitionNotFoundException extends RuleStorageException {

    /**
     * Fixed serialization ID; changing it makes instances serialized with the old ID unreadable.
     */
    private static final long serialVersionUID = -3017854183703531584L;

    /**
     * Stays null when built with the no-argument constructor, until setRuleId is called.
     */
    private String ruleId;
    
    /**
     * Creates a new {@code RuleDefinitionNotFoundException} without a message
     */
    public RuleDefinitionNotFoundException() {
        super();
    }

    /**
     * Creates a new {@code RuleDefinitionNotFoundException} for the rule with the given ID
     * @param ruleId the rule ID
     */
    public RuleDefinitionNotFoundException(String ruleId) { 
        // The ID is concatenated into the message as given, so a null ID reads as 'null'.
        // getMessage includes the ID, but getRuleId is the way to read it back.
        super("Can't find rule definition '" + ruleId + "' on filesystem.");
        this.ruleId = ruleId;
    }

    /**
     * Creates a new {@code RuleDefinitionNotFoundException} for the rule with the given ID and cause
     * @param ruleId the rule ID
     * @param t the cause
     */
    public RuleDefinitionNotFoundException(String ruleId, Throwable t) { 
        super("Can't find rule definition '" + ruleId + "' on filesystem.", t);
        this.ruleId = ruleId;
    }

    /**
     * Gets the rule ID
     * @return the rule ID
     */
    public String getRuleId() {
        return ruleId;
    }
    
    /**
     * Sets the rule ID
     * @param ruleId the rule ID
     */
    public void setRuleId(String ruleId) {
        this.ruleId = ruleId;
    }
    

}
