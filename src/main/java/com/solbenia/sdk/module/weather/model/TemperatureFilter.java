/*
 * Holds a temperature threshold made of a direction (LESS or GREATER), a level to compare against
 * and a unit code, and tests values against it with filter. It is Serializable, and
 * VT_TemperatureFilter turns it into bytes and into text.
 */
package com.solbenia.sdk.module.weather.model;

import java.io.Serializable;

public class TemperatureFilter implements Serializable {

	private static final long serialVersionUID = 1L;
	
	public static final int FAHRENHEIT = 0;
	public static final int CELSIUS = 1;
	
	public static final int LESS = 0;
	public static final int GREATER = 1;
	
	private int type;
	private Integer match;
	private int unit;
	
	public TemperatureFilter(int type, Integer match, int unit) {
		this.type = type;
		this.match = match;
		setUnit(unit);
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
	 * Returns false when either the value or the level is null, or when the type is neither LESS
	 * nor GREATER. LESS accepts values at or below the level, while GREATER accepts only values
	 * strictly above it: with level 20, the value 20 passes LESS but fails GREATER. The unit plays
	 * no part in the comparison.
	 */
	public boolean filter(Integer val) {
		if(val == null || match == null)
			return false;
		
		int value = val.intValue();
		int levelToMatch = match.intValue();
		boolean toReturn = true;
		switch(type) {
			case LESS:
				if(value>levelToMatch)
					toReturn = false;
				break;
			case GREATER:
				if(value<=levelToMatch)
					toReturn = false;
				break;
			default:
				toReturn = false;
		}
		return toReturn;
	}

	public int getUnit() {
		return unit;
	}

	public void setUnit(int unit) {
		this.unit = unit;
	}

	@Override
	public boolean equals(Object o) {
		TemperatureFilter other = (TemperatureFilter) o;
		if(		other==null
				|| getUnit()!=other.getUnit()
				|| getType()!=other.getType()
				|| (getMatch()==null ? other.getMatch()!=null : !getMatch().equals(other.getMatch())))
			return false;
		else 
			return true;
	}

}
