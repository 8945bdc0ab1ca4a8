package com.solbenia.storage.rule;

/**
 * Carries the id of the rule whose definition is missing. The id is null when the no-argument
 * constructor is used.
 */
public class RuleDefinitionNotFoundException extends RuleStorageException {
	
	private static final long serialVersionUID = -3017854183703531584L;

	private String ruleId;

	public RuleDefinitionNotFoundException() {
		super();
	}

	/**
	 * Exception thrown when an error in related to the attempt of getting a RuleDefinition happens.
	 * 
	 * @param ruleId
	 */
	public RuleDefinitionNotFoundException(String ruleId) {
		// The id is embedded in the message, so a null id reads as 'null'.
		super("Can't find rule definition '" + ruleId + "' on filesystem.");
		this.ruleId = ruleId;
	}

	public RuleDefinitionNotFoundException(String ruleId,
			Throwable cause)
	{
		super("Can't find rule definition '" + ruleId + "' on filesystem.", cause);
		this.ruleId = ruleId;
	}

	public String getRuleId() {
		return ruleId;
	}

	public void setRuleId(String ruleId) {
		this.ruleId = ruleId;
	}
}
