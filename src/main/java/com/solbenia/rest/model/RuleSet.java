/*
 * Groups a public rule group, a single private rule and an array of private rules. The no-arg
 * constructor starts the array empty.
 */
package com.solbenia.rest.model;

import com.google.gson.annotations.SerializedName;

public class RuleSet {
	
	/**
	 * The JSON keys public and private are Java keywords, so these fields are mapped to them
	 * through SerializedName.
	 */
	@SerializedName("public")
	private PublicRuleGroup publicRule;
	
	@SerializedName("private")
	private PrivateRule privateRule;
	
	private PrivateRule[] rules;
	
	public RuleSet() {
		rules = new PrivateRule[0];
	}
	
	/**
	 * Leaves the public and private members null and uses the given array as it is.
	 */
	public RuleSet(PrivateRule[] rules) {
		super();
		this.rules = rules;
	}
	
	public PrivateRule getPrivateRule() {
		return privateRule;
	}

	public void setPrivateRule(PrivateRule privateRule) {
		this.privateRule = privateRule;
	}

	public PublicRuleGroup getPublicRule() {
		return publicRule;
	}

	public void setPublicRule(PublicRuleGroup publicRule) {
		this.publicRule = publicRule;
	}

	public PrivateRule[] getRules() {
		return rules;
	}
	
	public void setRules(PrivateRule[] rules) {
		this.rules = rules;
	}
	


}
