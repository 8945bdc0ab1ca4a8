package com.solbenia;

import android.content.Context;

public class AppGlobals {
	/**
	 * Assigned in SolbeniaApplication.onCreate and null until then.
	 */
	public static Context context;
	public static String tag;
}
