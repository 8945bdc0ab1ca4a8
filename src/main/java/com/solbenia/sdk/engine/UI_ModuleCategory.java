/*
 * Fixed set of five module categories, plain constants with no behaviour.
 */
package com.solbenia.sdk.engine;

public enum UI_ModuleCategory {
	SYSTEM_FEATURES,
	THIRD_PARTY_APPLICATIONS,
	FILES,
	OBJECTS,
	PACKS
}
