package com.solbenia.sdk.module.st;

/**
 * Contains all the common static parameters.
 */
public class SmartThingsParams {

    /**
     * The log key
     */
    public static final String LOG_TAG = "SmartThings";

}
