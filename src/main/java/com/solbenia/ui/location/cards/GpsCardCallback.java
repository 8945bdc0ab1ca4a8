/*
 * Start and stop requests that the GPS card's buttons forward to its host.
 */
package com.solbenia.ui.location.cards;

public interface GpsCardCallback {
	void onStartRequested();
	void onStopRequested();
}
