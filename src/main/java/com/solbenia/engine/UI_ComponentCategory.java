/*
 * Enumerates two component categories, ACTIONS and DATA, carrying no extra state.
 */
package com.solbenia.engine;

public enum UI_ComponentCategory {
	ACTIONS,
	DATA;
}
