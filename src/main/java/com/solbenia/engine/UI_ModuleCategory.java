/*
 * Enumerates five constants; their declaration order fixes their ordinal values.
 */
package com.solbenia.engine;

public enum UI_ModuleCategory {
	SYSTEM_FEATURES,
	THIRD_PARTY_APPLICATIONS,
	FILES,
	OBJECTS,
	PACKS
}
