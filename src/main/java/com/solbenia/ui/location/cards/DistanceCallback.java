/*
 * Receives the distance, in metres, computed by DistanceChecker.
 */
package com.solbenia.ui.location.cards;

interface DistanceCallback {
	void onDistance(float distance);
}
