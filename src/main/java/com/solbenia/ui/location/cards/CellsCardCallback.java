/*
 * Events a cells card sends to its host: scan requests, found cells, and scan start and finish.
 */
package com.solbenia.ui.location.cards;

import com.solbenia.commons.location.LocationCell;

public interface CellsCardCallback {
	void onScanStartRequested();
	void onRescanRequested();
	void onCellFound(LocationCell cell);
	void onScanFinished();
	void onScanStarted();
}
