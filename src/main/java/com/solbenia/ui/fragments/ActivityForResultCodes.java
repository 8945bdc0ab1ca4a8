/*
 * Two distinct request codes, 0 and 1, shared by the fragments.
 */
package com.solbenia.ui.fragments;

public interface ActivityForResultCodes {
	int MY_SOLBENIA_RULE_DETAILS = 0;
	int MY_SOLBENIA_RULE_EDITOR = 1;
}
