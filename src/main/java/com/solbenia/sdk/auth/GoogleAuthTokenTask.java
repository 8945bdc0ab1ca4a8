/*
 * Fetches an OAuth2 access token for one account on a background thread and reports the outcome to
 * the AuthActivity that started it. doInBackground asks GoogleAuthUtil for a token using the scope
 * given at construction. onPostExecute then runs on the UI thread with one of two results. On
 * success it saves the token and account name to the private preferences file and finishes with
 * RESULT_OK; on failure it finishes with RESULT_CANCELED after calling showErrorConnection. When
 * the user must grant consent, the consent screen is started instead and the activity is left
 * open.
 */
package com.solbenia.sdk.auth;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import com.google.android.gms.auth.GoogleAuthException;
import com.google.android.gms.auth.GoogleAuthUtil;
import com.google.android.gms.auth.UserRecoverableAuthException;

import java.io.IOException;

public class GoogleAuthTokenTask extends AsyncTask<String, Void, Void> {
	final AuthActivity activity;
	private String name;
	private String token;
	private String scope;
	private String prefFile;
	/**
	 * Starts true, so a failure that neither obtains a token nor starts the consent screen ends as
	 * a cancelled result.
	 */
	private boolean error = true;

	public GoogleAuthTokenTask(AuthActivity activity, String scope, String prefFile) {
		this.activity = activity;
		this.scope = scope;
		this.prefFile = prefFile;
	}

	@Override
	protected Void doInBackground(String... params) {
		Log.e("SCOPE","--"+this.scope);
		Log.e("PREF","--"+this.prefFile);
		// The first execute argument is the account name; calling execute with no arguments throws
		// ArrayIndexOutOfBoundsException.
		this.name = params[0];
		try {
			token = GoogleAuthUtil.getToken(activity, this.name, "oauth2:" + this.scope);
			error = false;
		} catch (IOException e) {
			e.printStackTrace();
		} catch (UserRecoverableAuthException e) {
			// Clearing error here makes onPostExecute do nothing, because token is null and error
			// is false. The activity then receives the consent result under request code 1.
			error = false;
			if (e.getIntent() != null) {
				activity.startActivityForResult(e.getIntent(), 1);
			}
		} catch (GoogleAuthException e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		if(token != null) {
			SharedPreferences prefs = activity.getSharedPreferences(prefFile, Activity.MODE_PRIVATE);
			SharedPreferences.Editor editor = prefs.edit();
			Log.e("AUTHNAME "+scope, name);
			editor.putString("token", token);
			if(!TextUtils.isEmpty(name))
				editor.putString("name", name);
			else
				editor.putString("name", "");
			// commit writes synchronously, so the values are stored before finish hands the result
			// back.
			editor.commit();
			Intent returnIntent = new Intent();
			activity.setResult(Activity.RESULT_OK,returnIntent);
			activity.finish();
		} else if(error) {
			Intent returnIntent = new Intent();
			activity.setResult(Activity.RESULT_CANCELED,returnIntent);        
			activity.showErrorConnection();
			activity.finish();
		}
	}
}
