package com.solbenia.sdk.module.pebble;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.solbenia.commons.SolbeniaLog;

/**
 * Asks the Pebble app, which runs the watch, for the state of the watch.
 */
public class PebbleUtils {

	private static final String LOG_TAG = "Pebble";

	/**
	 * The Pebble app's state: one row whose first column is 1 while a watch is connected.
	 */
	private static final Uri STATE_URI = Uri.parse("content://" + _PEBBLE.PEBBLE_APP_PACKAGE + ".provider/state");

	/**
	 * False when the Pebble app is missing or does not answer.
	 */
	public static boolean isWatchConnected(Context context) {
		Cursor cursor = null;
		try {
			cursor = context.getContentResolver().query(STATE_URI, null, null, null, null);
			return cursor != null && cursor.moveToNext() && cursor.getInt(0) == 1;
		} catch (Exception e) {
			SolbeniaLog.error(LOG_TAG, e.getMessage(), e);
			return false;
		} finally {
			if (cursor != null)
				cursor.close();
		}
	}

}
