/*
 * Callback an activity registers to react when its floating action button is clicked.
 */
package com.solbenia.commons.ui;

public interface FabClickListener {

	public void onFabClick();
}
