package com.solbenia.ui;

import android.app.ProgressDialog;
import android.widget.Toast;

import com.solbenia.R;
import com.solbenia.commons.SolbeniaLog;
import com.solbenia.rest.JsonPostCallback;

import org.json.JSONObject;

/**
 * Closes the progress of a share and tells its outcome.
 */
class ShareCallback extends JsonPostCallback
{
	final SolbeniaActivity activity;
	final ProgressDialog dialog;

	ShareCallback(SolbeniaActivity activity, ProgressDialog dialog)
	{
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onSuccess(JSONObject json)
	{
		dialog.dismiss();
		Toast.makeText(activity, R.string.share_done, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onFailure(String errorResponse, Exception e)
	{
		SolbeniaLog.error("Share", String.valueOf(errorResponse), e);
		dialog.dismiss();
		Toast.makeText(activity, R.string.rule_error_cant_share, Toast.LENGTH_SHORT).show();
	}
}
