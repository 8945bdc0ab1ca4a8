/*
 * Receives location results, such as cells from CellRelay, and resolved addresses or a clear on
 * failure from GeocodeHandler.
 */
package com.solbenia.ui.location.cards;

import com.solbenia.commons.location.LocationCell;

public interface CardCallback {
	void onNameSelected(String name);
	void onCellSelected(LocationCell cell);
	void onLocationSelected(double lat, double lng);
	void onAddressResolved(double lat, double lng, String address);
	void onCleared();
}
