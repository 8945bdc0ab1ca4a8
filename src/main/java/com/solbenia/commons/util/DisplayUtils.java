package com.solbenia.commons.util;

import android.content.Context;
import android.util.DisplayMetrics;

public class DisplayUtils {

	/**
	 * Rounded to the nearest pixel: 16 dp at density 1.5 gives 24 px.
	 */
	public static int dp2px(Context context, int dp) {
		return Math.round(dp * context.getResources().getDisplayMetrics().density);
	}

	public static int getDisplayWidth(Context context) {
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		return metrics.widthPixels;
	}

	public static int getDisplayHeight(Context context) {
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		return metrics.heightPixels;
	}
}
