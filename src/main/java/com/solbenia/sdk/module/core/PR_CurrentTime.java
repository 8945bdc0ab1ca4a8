package com.solbenia.sdk.module.core;

import com.solbenia.sdk.engine.Provider;

/**
 * Provider:	Core<br/>
 * Get a TIME value representing the current time<br/>
 * 
 * Input:<br/>
 * None<br/>
 * 
 * Output:<br/>
 * TIME value representing the current time<br/>
 */
class PR_CurrentTime extends Provider {

	private static String RET_VALUE_TYPE_MODULE = "CORE";
	private static String RET_VALUE_TYPE_ID = "TIME";
	
	@Override
	public String getProvidedValueTypeModule() {
		return RET_VALUE_TYPE_MODULE;
	}

	@Override
	public String getProvidedValueTypeId() {
		return RET_VALUE_TYPE_ID;
	}
	
	@Override
	protected Object invoke(String param) {
		// currentTimeMillis counts from UTC midnight, so this is milliseconds since UTC midnight,
		// not local time. It is 0 to 86,399,999, which fits an int.
		long time = System.currentTimeMillis() %(24 * 3600 * 1000);
		return new Integer((int)time);
	}
}
