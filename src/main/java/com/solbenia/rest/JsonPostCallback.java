/*
 * Callback for POST actions that uses only the raw JSON reply. The typed success is left empty
 * because these requests map no entity.
 */
package com.solbenia.rest;

import org.json.JSONObject;

public abstract class JsonPostCallback implements ResponseCallback<Void> {

	@Override
	public void onSuccess(Void result) {}

	@Override
	public abstract void onSuccess(JSONObject json);

	@Override
	public abstract void onFailure(String errorResponse, Exception e);

}
