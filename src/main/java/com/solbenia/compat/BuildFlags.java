package com.solbenia.compat;

/**
 * Feature switch that is always disabled.
 */
public class BuildFlags {

	/**
	 * Always returns false, so any branch guarded by this flag stays off.
	 */
	public static boolean isEnabled() {

		boolean enabled = false;
		return enabled;
	}
}
