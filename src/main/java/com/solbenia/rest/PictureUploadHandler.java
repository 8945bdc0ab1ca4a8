/*
 * Handles an upload response by logging only. Success writes an info line, and failure logs the
 * error message with the cause wrapped in a new Exception. No callback is told either way.
 */
package com.solbenia.rest;

import com.solbenia.commons.SolbeniaLog;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

class PictureUploadHandler extends AsyncHttpResponseHandler {

	final RestClient restClient;

	PictureUploadHandler(RestClient restClient) {
		this.restClient = restClient;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] arg2) {
		SolbeniaLog.info("Rest", "Successfully updated user picture");
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] arg2,	Throwable e) {
		SolbeniaLog.error("Rest", e.getMessage(), new Exception(e));
	}
}
