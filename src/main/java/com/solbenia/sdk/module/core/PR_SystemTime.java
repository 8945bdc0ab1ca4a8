package com.solbenia.sdk.module.core;

import com.solbenia.sdk.engine.Provider;

/**
 * Provider:	Core<br/>
 * Get a TIMESTAMP value representing the current system time<br/>
 * 
 * Input:<br/>
 * None<br/>
 * 
 * Output:<br/>
 * TIMESTAMP value representing the current system time<br/>
 */
class PR_SystemTime extends Provider {

	private static String RET_VALUE_TYPE_MODULE = "CORE";
	private static String RET_VALUE_TYPE_ID = "TIMESTAMP";
	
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
		// Milliseconds since 1 January 1970 UTC, kept as a Long because it exceeds int. It follows
		// the device clock.
		return new Long(System.currentTimeMillis());
	}
}
