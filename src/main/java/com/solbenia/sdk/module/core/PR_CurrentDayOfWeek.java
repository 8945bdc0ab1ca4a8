package com.solbenia.sdk.module.core;

import com.solbenia.sdk.engine.Provider;

import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * Provider:	Core<br/>
 * Get a DAY-OF-WEEK value representing the current day of week<br/>
 * 
 * Input:<br/>
 * None<br/>
 * 
 * Output:<br/>
 * DAY-OF-WEEK value representing the current day of week where 0 is Sunday and 6 is Saturday<br/>
 */
class PR_CurrentDayOfWeek extends Provider {

	private static String RET_VALUE_TYPE_MODULE = "CORE";
	private static String RET_VALUE_TYPE_ID = "DAY-OF-WEEK";
	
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
		// Uses the default time zone and locale. The result is 0..6, the range VT_DayOfWeek
		// formats, so Thursday gives 4.
		Calendar c = GregorianCalendar.getInstance();
		// Calendar counts SUNDAY as 1, DAY-OF-WEEK counts it as 0
		return new Integer(c.get(Calendar.DAY_OF_WEEK) - 1);
	}

}
