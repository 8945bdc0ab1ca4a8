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
	protected Object invoke(String paramString) {
		Date now = new Date();
		Calendar cal = GregorianCalendar.getInstance();
		cal.setTimeInMillis(0L);
		int days = 0;
		// Steps whole days from the epoch in the default time zone until reaching or passing now,
		// so a partial day counts as one: in UTC, 12 hours after the epoch gives 1.
		while(cal.getTime().before(now)) {
			cal.add(Calendar.DAY_OF_YEAR, 1);
			days++;
		}
		return new Integer(days);
	}

}
