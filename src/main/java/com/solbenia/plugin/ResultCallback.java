/*
 * Receives the resolved remote plugin or checker as a plain Object; each implementation casts it
 * to the type it expects.
 */
package com.solbenia.plugin;

public interface ResultCallback {
	void onResult(Object result);
}
