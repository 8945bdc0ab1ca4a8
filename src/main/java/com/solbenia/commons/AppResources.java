package com.solbenia.commons;

/**
 * Drawable resource ids of the app that commons code reads; the same values as in
 * sdk.DrawableResourceIds.
 */
public final class AppResources {

	public static final int bg_notification_wear = 2130837579;
	public static final int ic_add = 2130837713;

}
