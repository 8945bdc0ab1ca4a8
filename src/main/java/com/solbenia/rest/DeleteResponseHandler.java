/*
 * Sends DELETE replies to a DeleteCallback. No entity class is set, so only the raw JSON success
 * and the failure calls reach it.
 */
package com.solbenia.rest;

import android.content.Context;

public class DeleteResponseHandler extends RestResponseHandler<Void> {

	public DeleteResponseHandler(Context context, String url, DeleteCallback callback) {
		super(context, "DELETE", url, null, callback);
	}

	@Override
	protected void doSuccessPreProcess(String json) {}

}
