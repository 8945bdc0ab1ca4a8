/*
 * Maps a weather code to a zero-based condition category through a fixed table of 48 entries, each
 * from 1 to 7.
 */
package com.solbenia.module.weather;

public class ConditionDefinition {
	private static int[] conditionTab = new int[] {
		3, 3, 3, 5, 5, 4, 4, 6, 4, 4,
		4, 4, 4, 6, 6, 6, 6, 4, 6, 1,
		7, 7, 7, 1, 1, 6, 3, 3, 3, 2,
		2, 1, 1, 1, 1, 4, 1, 5, 5, 5,
		4, 6, 6, 6, 2, 5, 6, 5
	};
	
	public static int getConditionByCode(int code) {
		if(code >= conditionTab.length) return -1;
		// Entries are one-based, so code 3 reads 5 and returns 4; results run from 0 to 6.
		return conditionTab[code] -1;
	}

}
