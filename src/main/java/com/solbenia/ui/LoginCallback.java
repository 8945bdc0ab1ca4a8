/*
 * Sync callback for the login screen. On success it hides the progress and opens the main screen;
 * on failure it hides the progress and shows a short "fail" toast.
 */
package com.solbenia.ui;

import android.content.Context;
import android.widget.Toast;

import com.solbenia.SyncCallback;

class LoginCallback implements SyncCallback
{
	final LoginActivity loginActivity;
	final Context context;
	
	LoginCallback(LoginActivity loginActivity, Context context)
	{
		this.loginActivity = loginActivity;
		this.context = context;
	}

	@Override
	public void onReady()
	{
		loginActivity.hideProgress();
		loginActivity.openMain();
	}

	@Override
	public void onError()
	{
		loginActivity.hideProgress();
		Toast.makeText(context, "fail", Toast.LENGTH_SHORT).show();
	}
}
