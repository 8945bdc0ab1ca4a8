/*
 * Holds the tag under which this module logs errors.
 */
package com.solbenia.sdk.module.location;

public class LocationParams {
	
    public static final String LOG_TAG = "Location";
    
}
