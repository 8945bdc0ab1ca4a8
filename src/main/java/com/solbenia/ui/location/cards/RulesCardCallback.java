/*
 * Request that the rules card sends to its host when clicked.
 */
package com.solbenia.ui.location.cards;

public interface RulesCardCallback {
	void onRulesRequested();
}
