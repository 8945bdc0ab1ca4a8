/*
 * Receives a downloaded body as raw bytes, or an error message with its cause.
 */
package com.solbenia.rest;

public interface BinaryCallback {

	public void onSuccess(byte[] result);
	public void onFailure(String errorResponse, Exception e);
	
}
