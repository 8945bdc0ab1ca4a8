/*
 * Fixed set of two component categories, plain constants with no behaviour.
 */
package com.solbenia.sdk.engine;

public enum UI_ComponentCategory {
	ACTIONS,
	DATA
}
