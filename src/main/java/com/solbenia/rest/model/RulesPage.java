/*
 * One page of public rules with the cursor for the next page. The no-arg constructor starts with
 * an empty rule array.
 */
package com.solbenia.rest.model;

import com.google.gson.annotations.SerializedName;

public class RulesPage {

	/**
	 * Read from and written to the JSON key next_curs.
	 */
	@SerializedName("next_curs")
	private String nextCursor;

	private PublicRule[] rules;

	public RulesPage() {
		rules = new PublicRule[0];
	}
	
	public RulesPage(String nextCursor, PublicRule[] rules) {
		super();
		this.nextCursor = nextCursor;
		this.rules = rules;
	}
	
	public String getNextCursor() {
		return nextCursor;
	}

	public void setNextCursor(String nextCursor) {
		this.nextCursor = nextCursor;
	}

	public PublicRule[] getRules() {
		return rules;
	}

	public void setRules(PublicRule[] rules) {
		this.rules = rules;
	}

}
