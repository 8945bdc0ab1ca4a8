/*
 * The handler calls onSuccess(JSONObject) first, then onSuccess(T) if mapping runs, or onFailure
 * if anything fails.
 */
package com.solbenia.rest;

import org.json.JSONObject;

public interface ResponseCallback<T> {

	public void onSuccess(T result);
	public void onSuccess(JSONObject json);
	public void onFailure(String errorResponse, Exception e);
	
}
