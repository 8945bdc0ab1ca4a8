/*
 * Extends the JSON request handler so that each response that gets mapped is also written to the
 * shared cache.
 */
package com.solbenia.rest;

import android.content.Context;

import com.solbenia.commons.Md5Hasher;
import com.solbenia.rest.a.CacheManager;

public class CachedJsonResponseHandler<T> extends JsonRequest<T> {

	public CachedJsonResponseHandler(Context context, String url, Class<T> entityClass, ResponseCallback<T> callback) {
		super(context, "GET", url, entityClass, callback);
	}
	
	public CachedJsonResponseHandler(Context context, String method, String url, Class<T> entityClass, ResponseCallback<T> callback) {
		super(context, method, url, entityClass, callback);
	}

	/**
	 * Runs only when an entity class is set. It receives the JSON after the member named by the
	 * object parameter is taken out, so the cache holds the inner object, e.g. {"id":1} from
	 * {"obj":{"id":1}}. It runs before mapping, so the write happens even if mapping later fails.
	 */
	@Override
	protected void doSuccessPreProcess(String json) {
		super.doSuccessPreProcess(json);
		// the response is cached under a hash of the request URL
		String md5 = Md5Hasher.compute(getUrl());
		CacheManager.getInstance().write(getContext(), md5, json);
	}

}
