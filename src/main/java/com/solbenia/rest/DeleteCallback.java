/*
 * Callback for deletes that needs only the raw JSON reply, so the typed success does nothing.
 */
package com.solbenia.rest;

import org.json.JSONObject;

public abstract class DeleteCallback implements ResponseCallback<Void> {

	@Override
	public void onSuccess(Void result) {}

	public abstract void onSuccess(JSONObject json);

	@Override
	public abstract void onFailure(String errorResponse, Exception e);

}
