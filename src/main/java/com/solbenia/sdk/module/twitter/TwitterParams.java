/*
 * Holds the log tag that the Twitter classes pass to SolbeniaLog.
 */
package com.solbenia.sdk.module.twitter;

public class TwitterParams {

	public static final String LOG_TAG = "Twitter";

}
