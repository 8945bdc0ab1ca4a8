/*
 * Handles a binary download by logging the URL on success and passing the bytes, or an error
 * message, to an optional callback.
 */
package com.solbenia.rest;

import com.solbenia.commons.SolbeniaLog;
import com.loopj.android.http.BinaryHttpResponseHandler;

import org.apache.http.Header;

class FileDownloadHandler extends BinaryHttpResponseHandler {
	
	final RestClient restClient;
	final String url;
	final BinaryCallback callback;

	FileDownloadHandler(RestClient restClient, String url, BinaryCallback callback) {
		this.restClient = restClient;
		this.url = url;
		this.callback = callback;
	}
	
	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		SolbeniaLog.info("Rest", "RES GET " + url);
		if(this.callback != null){
			this.callback.onSuccess(responseBody);			
		}
	}
	
	/**
	 * With no callback, a failure is neither logged nor reported. The message carries the status
	 * code, e.g. 404 gives "Error downloading file - Server returned 404". The cause is wrapped in
	 * a new Exception for both the log and the callback.
	 */
	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] binaryData, Throwable e) {
		if(this.callback != null){
			String errorMessage = "Error downloading file - Server returned " + statusCode;
			SolbeniaLog.error("Rest", errorMessage);
			SolbeniaLog.error("Rest", new Exception(e));
			this.callback.onFailure(errorMessage, new Exception(e));
		}
	}



}
