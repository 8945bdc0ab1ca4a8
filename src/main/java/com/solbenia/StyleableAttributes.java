package com.solbenia;

/**
 * Attribute arrays of the app's custom views, each sorted by attribute id as obtainStyledAttributes
 * reads them (the views read the values by index).
 */
public final class StyleableAttributes {

	/** LocationScanAreaCard: 0 button colour, 1 button label, 2 content, 3 title. */
	public static final int[] card_scan_area = R.styleable.card_scan_area;

	private StyleableAttributes() {
	}
}
