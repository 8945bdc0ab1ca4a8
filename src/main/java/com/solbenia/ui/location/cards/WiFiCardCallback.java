/*
 * Host-side callback holding a single request for the WiFi card.
 */
package com.solbenia.ui.location.cards;

public interface WiFiCardCallback {
	void onWiFiRequested();
}
