/*
 * JSON request handler with an empty pre-process hook. Callers choose the method, which defaults
 * to GET, and the entity class to map.
 */
package com.solbenia.rest;

import android.content.Context;

public class JsonRequest<T> extends RestResponseHandler<T> {

	public JsonRequest(Context context, String url, Class<T> entityClass, ResponseCallback<T> callback) {
		super(context, "GET", url, entityClass, callback);
	}
	
	public JsonRequest(Context context, String method, String url, Class<T> entityClass, ResponseCallback<T> callback) {
		super(context, method, url, entityClass, callback);
	}

	@Override
	protected void doSuccessPreProcess(String json) {}

}
