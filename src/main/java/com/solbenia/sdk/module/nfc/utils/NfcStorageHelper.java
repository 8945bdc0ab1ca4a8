/*
 * Records an NFC tag as defined by storing true under the tag string in one private preferences
 * file, and reports whether it has been recorded; unrecorded tags read as false.
 */
package com.solbenia.sdk.module.nfc.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class NfcStorageHelper {

	public static final String NFC_PREFS = "NFC_preference";
	
	public static boolean tagIsDefined(Context context, String tag)
	{
		return getPrefs(context).getBoolean(tag, false);
	}
	
	public static void defineTag(Context context, String tag)
	{
		// commit writes synchronously and returns only after storing, so a later tagIsDefined call
		// on the same tag sees true.
		getPrefs(context).edit().putBoolean(tag, true).commit();
	}
	
	private static SharedPreferences getPrefs(Context context)
	{
		return context.getSharedPreferences(NFC_PREFS,Context.MODE_PRIVATE);
	}
}
