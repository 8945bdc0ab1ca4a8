/*
 * Callback that receives an authorization code as a string.
 */
package com.solbenia.commons.oauth;

public interface AuthCodeListener {
	
	public void onCodeReceived(String code);

}
