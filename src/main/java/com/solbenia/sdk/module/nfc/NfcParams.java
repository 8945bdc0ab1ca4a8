/*
 * Shared constants for the NFC module: the log tag and the MIME type written into tags.
 */
package com.solbenia.sdk.module.nfc;

public class NfcParams {

	public static final String LOG_TAG = "NFC";
    public static final String NFC_MIME_TYPE = "application/vnd.com.solbenia";
    
}
