/*
 * Holds a comparison kind and a Double threshold, and tests a value against that threshold.
 */
package com.solbenia.sdk.module.core.editor;

import java.io.Serializable;

public class NumberFilter
implements Serializable
{

	private static final long serialVersionUID = 1L;

	public static final int LESS = 0;
	public static final int EQUAL = 1;
	public static final int GREATER = 2;

	private int type;
	private Double match;

	public NumberFilter(int type, Double match) {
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

	public Double getMatch() {
		return match;
	}

	public void setMatch(Double match) {
		this.match = match;
	}

	/**
	 * Returns false when either side is null or when type is not LESS, EQUAL or GREATER. EQUAL
	 * compares primitive doubles, so NaN never matches.
	 */
	public boolean filter(Double value ) {
		if ( value==null || match==null ) {
			return false;
		}
	
		boolean result = false;
		
		switch(type) {
		
		case LESS:
			result = value<match;
			break;
	
		case EQUAL:
			result = value.doubleValue()==match.doubleValue();
			break;
		
		case GREATER:
			result = value>match;
			break;
		}
		
		return result;
		
	}
	
}
