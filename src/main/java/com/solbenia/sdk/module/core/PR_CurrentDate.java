package com.solbenia.sdk.module.core;

import com.solbenia.sdk.engine.Provider;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

/**
 * Provider:	Core<br/>
 * Get a DATE value representing the current date<br/>
 * 
 * Input:<br/>
 * None<br/>
 * 
 * Output:<br/>
 * DATE value representing the current date<br/>
 */
class PR_CurrentDate extends Provider {

	private static String RET_VALUE_TYPE_MODULE = "CORE";
	private static String RET_VALUE_TYPE_ID = "DATE";
	
	@Override
	public String getProvidedValueTypeModule() {
		return RET_VALUE_TYPE_MODULE;
	}

	@Override
	public String getProvidedValueTypeId() {
		return RET_VALUE_TYPE_ID;
	}
	
	@Override
	protected Object invoke(String ruleId) {
		Date now = new Date();
		Calendar cal = new GregorianCalendar(1970, Calendar.JANUARY, 1);
		int days = 0;
		// Steps whole days from midnight of 1 January 1970 in the default time zone, counting only days fully
		// elapsed by now, so a partial day is not counted: noon of 1 January 1970 gives 0.
		cal.add(Calendar.DAY_OF_YEAR, 1);
		while(!cal.getTime().after(now)) {
			cal.add(Calendar.DAY_OF_YEAR, 1);
			days++;
		}
		return new Integer(days);
	}

}
