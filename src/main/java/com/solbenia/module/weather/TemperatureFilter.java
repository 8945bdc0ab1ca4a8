/*
 * Serializable rule value that holds a comparison type (LESS or GREATER), an Integer threshold and
 * a unit code; filter compares a temperature with the threshold.
 */
package com.solbenia.module.weather;

import java.io.Serializable;

public class TemperatureFilter implements Serializable {
	
	public static final int LESS = 0;
	public static final int GREATER = 1;
	
	/**
	 * Unit codes, kept in the unit field and separate from the comparison type.
	 */
	public static final int FAHRENHEIT = 0;
	public static final int CELSIUS = 1;
	private static final long serialVersionUID = 1L;
	private int type;
	private Integer match;
	private int unit;
	
	public TemperatureFilter(final int type, final Integer match, final int unit) {
		super();
		this.type = type;
		this.match = match;
		setUnit(unit);
	}
	
	public int getType() {
		return type;
	}
	
	public void setType(int mode) {
		this.type = mode;
	}
	
	public Integer getMatch() {
		return match;
	}
	
	public void setMatch(Integer match) {
		this.match = match;
	}
	
	public boolean filter(Integer filterValue) {
		boolean retval;
		// A null value or a null threshold always gives false.
		if(filterValue==null || match==null)
			return false;
		else {
			int filterInt = filterValue;
			int matchInt = match.intValue();
			switch(type) {
			case LESS:
				// LESS includes equality and GREATER is strict: with match 20, the value 20 passes
				// LESS and fails GREATER, while 21 fails LESS and passes GREATER. Any other type
				// gives false.
				retval = filterInt <= matchInt;
				break;
			case GREATER:
				retval = filterInt > matchInt;
				break;
			default:
				retval = false;
			}
		}
		return retval;
	}

	public int getUnit()
	{
		return unit;
	}

	public void setUnit(int unit)
	{
		this.unit = unit;
	}
		
}
