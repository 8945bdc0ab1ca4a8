/*
 * Tests a string against a match text by equality, containment, prefix or suffix, ignoring case
 * unless caseSensitive is set.
 */
package com.solbenia.sdk.module.core.editor;

import java.io.Serializable;

public class TextFilter
implements Serializable
{

	private static final long serialVersionUID = 1L;

	public static final int EQUALS = 0;
	public static final int CONTAINS = 1;
	public static final int STARTS_WITH = 2;
	public static final int ENDS_WITH = 3;

	private int type;
	private String match;
	/**
	 * Off by default, so the two-argument constructor gives a case-insensitive filter.
	 */
	private boolean caseSensitive = false;

	public TextFilter(int type, String match) {
		super();
		this.type = type;
		this.match = match;
	}

	public TextFilter(int type, String match, boolean caseSensitive) {
		super();
		this.type = type;
		this.match = match;
		this.caseSensitive = caseSensitive;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getMatch() {
		return match;
	}

	public void setMatch(String match) {
		this.match = match;
	}

	public boolean isCaseSensitive() {
		return caseSensitive;
	}

	public void setCaseSensitive(boolean caseSensitive) {
		this.caseSensitive = caseSensitive;
	}

	/**
	 * A null value never matches, and a type other than the four constants leaves the result
	 * false. Without case sensitivity both sides are lower-cased first, so CONTAINS with match "B"
	 * accepts "aBc" because "abc" contains "b".
	 */
	public boolean filter(String value) {
		if ( value==null ) {
			return false;
		}

		boolean result = false;

		final String transferedMatch = caseSensitive ? match : match.toLowerCase();
		final String transferedValue = caseSensitive ? value : value.toLowerCase();
		
		switch(type) {

		case EQUALS:
			result = transferedValue.equals(transferedMatch);
			break;

		case CONTAINS:
			result = transferedValue.contains(transferedMatch);
			break;
		
		case STARTS_WITH:
			result = transferedValue.startsWith(transferedMatch);
			break;
			
		case ENDS_WITH:
			result = transferedValue.endsWith(transferedMatch);
			break;
			
		}

		return result;

	}
}
