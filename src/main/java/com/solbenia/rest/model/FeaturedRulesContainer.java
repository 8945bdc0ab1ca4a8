/*
 * Holds an array of featured rules, given at construction or set later.
 */
package com.solbenia.rest.model;

public class FeaturedRulesContainer {

	private FeaturedRule[] rules;
	
	public FeaturedRulesContainer(FeaturedRule[] rules) {
		super();
		this.rules = rules;
	}
	
	public FeaturedRule[] getRules() {
		return rules;
	}
	
	public void setRules(FeaturedRule[] rules) {
		this.rules = rules;
	}

}
