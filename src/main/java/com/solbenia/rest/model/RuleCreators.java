package com.solbenia.rest.model;

/**
 * The users who created a public rule.
 */
public class RuleCreators {

	private User[] users;

	public RuleCreators() {
	}

	public User[] getUsers() {
		return users;
	}

}
