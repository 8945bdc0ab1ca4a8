/*
 * App key and secret used by DropboxClient for both the core API session and the Sync API manager.
 */
package com.solbenia.sdk.module.dropbox;

public class DropboxParams {
	public static final String APP_KEY = "YOUR_APP_KEY";
	public static final String APP_SECRET = "YOUR_APP_SECRET";
}
