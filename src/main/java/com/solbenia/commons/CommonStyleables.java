package com.solbenia.commons;

import com.solbenia.R;

/**
 * Styleable attribute tables read by index: progress_circle_view holds color_high, color_low,
 * color_mid and percentage, in that order.
 */
public final class CommonStyleables {

	public static final int[] progress_circle_view = R.styleable.progress_circle_view;

}
