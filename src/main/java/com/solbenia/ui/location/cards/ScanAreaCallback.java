/*
 * Request that the scan-area card sends to its host when clicked.
 */
package com.solbenia.ui.location.cards;

public interface ScanAreaCallback {
	void onScanAreaRequested();
}
