/*
 * Holds a comparison kind and an Integer threshold, and tests a value against that threshold.
 */
package com.solbenia.sdk.module.core.editor;

import java.io.Serializable;

public class PercentFilter
implements Serializable
{

	private static final long serialVersionUID = 1L;

	public static final int LESS = 0;
	public static final int EQUAL = 1;
	public static final int GREATER = 2;

	private int type;
	private Integer match;

	public PercentFilter(int type, Integer match) {
		super();
		this.type = type;
		this.match = match;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public Integer getMatch() {
		return match;
	}

	public void setMatch(Integer match) {
		this.match = match;
	}

	/**
	 * Returns false when either side is null or when the type is unknown. EQUAL uses equals, which
	 * compares the numbers; == on two Integer objects would compare references.
	 */
	public boolean filter(Integer value ) {
		if ( value==null || match==null ) {
			return false;
		}

		boolean result = false;

		switch(type) {

		case LESS:
			result = value<match;
			break;

		case EQUAL:
			result = value.equals(match);
			break;

		case GREATER:
			result = value>match;
			break;
		}

		return result;

	}

}
