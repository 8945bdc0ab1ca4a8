/*
 * LogoutTask notifies this on the main thread once all logout cleanup has finished.
 */
package com.solbenia.auth;

public interface LogoutCallback {
	public void onComplete();
}
