package com.solbenia.sdk.module.gmail;

interface GMailTags {

	final String GMAIL = "GMAIL";
	/**
	 * Reads "Solbenia.GMAIL.Authentication", since it is built from GMAIL.
	 */
	final String GMAIL_AUTHENTICATION = "Solbenia." + GMAIL + ".Authentication";

}
