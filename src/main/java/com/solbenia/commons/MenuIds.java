/*
 * Holds one int constant, inlined by the compiler wherever it is read.
 */
package com.solbenia.commons;

public final class MenuIds {
	public static final int menu_activity_location_am = 2131689474;
}
