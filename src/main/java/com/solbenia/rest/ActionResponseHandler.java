/*
 * Handles action requests whose hook does nothing, so each response is only logged and passed on
 * to the callback.
 */
package com.solbenia.rest;

import android.content.Context;

public class ActionResponseHandler extends RestResponseHandler<Void> {

	/**
	 * No entity class is passed, so on success only the callback's raw-JSON onSuccess runs.
	 */
	public ActionResponseHandler(Context context, String url, JsonPostCallback callback) {
		super(context, "POST", url, null, callback);
	}
	
	public ActionResponseHandler(Context context, String method, String url, Class<Void> entityClass, ResponseCallback<Void> callback) {
		super(context, method, url, entityClass, callback);
	}

	@Override
	protected void doSuccessPreProcess(String json) {}

}
