/*
 * Single-method sink that CellScanner notifies for each cell it finds.
 */
package com.solbenia.ui.location.cards;

import com.solbenia.commons.location.LocationCell;

public interface CellCallback {
	void onCellFound(LocationCell cell);
}
