/*
 * JSON response handler that overrides nothing and only keeps a reference to its RestClient.
 */
package com.solbenia.rest;

import com.loopj.android.http.JsonHttpResponseHandler;

class EmptyJsonResponseHandler extends JsonHttpResponseHandler {
	
	final RestClient restClient;
	
	EmptyJsonResponseHandler(RestClient restClient) {
		this.restClient = restClient;
	}
}
