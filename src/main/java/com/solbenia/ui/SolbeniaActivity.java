package com.solbenia.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.widget.Toast;

import com.solbenia.R;
import com.solbenia.analytics.AnalyticsTracker;
import com.solbenia.auth.LoginManager2;
import com.solbenia.commons.SolbeniaLog;
import com.solbenia.commons.util.DisplayUtils;
import com.solbenia.rest.RestClient;
import com.solbenia.rest.model.facebook.FacebookStatusPost;
import com.solbenia.sdk.module.facebook.FacebookUtils;
import com.solbenia.sdk.module.twitter.rest.TwitterRESTClient;
import com.solbenia.sdk.module.twitter.rest.TwitterStorage;
import com.solbenia.sdk.storage.rule.StoredRule;
import com.solbenia.skip.SkipManager;
import com.solbenia.ui.tutorial.WelcomeActivity;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;

/**
 * Base of the app's screens: the action bar, the sign-in guard, tab selection and sharing a rule on
 * Facebook or Twitter through the connected accounts.
 */
public class SolbeniaActivity extends ActionBarActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Without a signed-in user or the skip mode the screen is left for the start of the app.
		if (requiresAuth() && !LoginManager2.getInstance().isLoggedIn(this) && !SkipManager.getInstance().isEnabled(this)) {
			startActivity(new Intent(this, WelcomeActivity.class));
			finish();
		}
	}

	/**
	 * True for screens that can only be opened by a signed-in (or skipping) user.
	 */
	protected boolean requiresAuth() {
		return true;
	}

	public ActionBar getActionBarCompat() {
		return getSupportActionBar();
	}

	protected void applyActionBarElevation() {
		getSupportActionBar().setElevation(DisplayUtils.dp2px(this, 4));
	}

	/**
	 * Screens with tabs show the tab at position; others ignore it.
	 */
	public void selectTab(int position) {
	}

	public void shareOnFacebook(StoredRule rule) {
		if (!canShare(FacebookUtils.isActiveValidSession(this))) {
			return;
		}
		FacebookStatusPost post = new FacebookStatusPost();
		post.setMessage(getString(R.string.share_facebook_new_message, rule.getTitle()));
		post.setToken(FacebookUtils.getAccessToken(this));
		RestClient.getInstance().postFacebookStatusUpdate(this, post, new ShareCallback(this, showShareProgress()));
		AnalyticsTracker.getInstance().trackEvent(getString(R.string.ga_view_share_fb));
	}

	public void shareOnTwitter(StoredRule rule) {
		String token = TwitterStorage.getInstance().getToken(this);
		if (!canShare(token != null)) {
			return;
		}
		JSONObject json = new JSONObject();
		try {
			json.put("status", getString(R.string.share_twitter_new_message, rule.getTitle()));
			json.put("in_reply_to_status_id", "0");
		} catch (JSONException e) {
			SolbeniaLog.error("Twitter", e.getMessage(), e);
		}
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("oauth_token", token);
		params.put("oauth_token_secret", TwitterStorage.getInstance().getSecret(this));
		params.put("json", json.toString());
		TwitterRESTClient.getInstance().postTwitterStatus(this, params, true, new ShareCallback(this, showShareProgress()));
		AnalyticsTracker.getInstance().trackEvent(getString(R.string.ga_view_share_twitter));
	}

	/**
	 * Sharing needs a network and the service's account connected in the profile; otherwise a
	 * short message says why nothing is shared.
	 */
	private boolean canShare(boolean connected) {
		ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo network = connectivityManager.getActiveNetworkInfo();
		if (network == null || !network.isConnectedOrConnecting()) {
			Toast.makeText(this, R.string.rule_error_cant_share, Toast.LENGTH_SHORT).show();
			return false;
		}
		if (!connected) {
			Toast.makeText(this, R.string.share_error_not_connected, Toast.LENGTH_SHORT).show();
			return false;
		}
		return true;
	}

	private ProgressDialog showShareProgress() {
		return ProgressDialog.show(this, null, getString(R.string.loading), true);
	}
}
