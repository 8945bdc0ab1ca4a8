/*
 * Static wrappers that log through android.util.Log at info, debug and error level under the
 * prefixed tag. The forms without a tag pass the prefix itself as tag, so they log under
 * Solbenia.Solbenia.
 */
package com.solbenia.commons;

import android.util.Log;

/**
 * Prefixes every tag with "Solbenia.". For example, info("Sync", m) logs under the tag Solbenia.Sync.
 */
public class SolbeniaLog {

	public static final String SOLBENIA = "Solbenia";

	
	public static void info(String tag, String message) {
		Log.i(SOLBENIA+"."+tag, message);
	}


	public static void debug(String tag, String message) {
		Log.d(SOLBENIA+"."+tag, message);
	}


	public static void error(String tag, String message) {
		Log.e(SOLBENIA+"."+tag, message);
	}

	
	public static void error(String tag, String message, Exception e) {
		Log.e(SOLBENIA+"."+tag, message, e);
	}

	
	/**
	 * Reuses the exception's message as text while still passing the exception, so its stack trace
	 * is logged too.
	 */
	public static void error(String tag, Exception e) {
		error(tag, e.getMessage(), e);
	}

	
	public static void info(String message) {
		info(SOLBENIA, message);
	}


	public static void debug(String message) {
		debug(SOLBENIA, message);
	}


	public static void error(String message) {
		error(SOLBENIA, message);
	}


	public static void error(Exception e) {
		error(SOLBENIA, e.getMessage(), e);
	}
	
}
