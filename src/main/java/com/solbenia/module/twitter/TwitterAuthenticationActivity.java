/*
 * Runs Twitter authentication. startIfOnline starts this activity in a new task only when a
 * network is connected or connecting. onCreate starts AuthenticationTask only when the launching
 * intent has no data URI; an intent that carries one just shows the layout.
 */
package com.solbenia.module.twitter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;

import com.solbenia.R;

import twitter4j.Twitter;
import twitter4j.auth.RequestToken;

/**
 * Activity to authenticate Twitter.
 * 
 */
public class TwitterAuthenticationActivity extends Activity {
	/**
	 * Package-visible state, available to AuthenticationTask through the activity it is given.
	 */
	String verifier;
	Twitter twitter;
	RequestToken requestToken;
	private boolean connectionChecked = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mod_twitter_auth);
		if (getIntent().getData() == null) {
			AuthenticationTask task = new AuthenticationTask(this);
			task.execute();
		}
	}

	public static void startIfOnline(Context context) {
		ConnectivityManager connectivityManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo netInfo = connectivityManager
				.getActiveNetworkInfo();

		// With no active network, netInfo is null; nothing is started and the caller gets no
		// indication.
		if (netInfo != null && netInfo.isConnectedOrConnecting()) {
			Intent i = new Intent(context, TwitterAuthenticationActivity.class);
			// FLAG_ACTIVITY_NEW_TASK is required when starting an activity from a context that is
			// not an Activity.
			i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(i);
		}
	
	}
}
