/*
 * Pairs a color resource id with a drawable resource id for one rule icon.
 */
package com.solbenia.notification;

public class IconIds {
	
	public int color;
	public int drawable;

}
