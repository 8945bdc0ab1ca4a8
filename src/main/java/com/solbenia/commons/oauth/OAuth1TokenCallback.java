/*
 * Loads the subclass's authorization page for the request token into the activity's web view.
 */
package com.solbenia.commons.oauth;

class OAuth1TokenCallback implements TokenRequestCompletedListener {
	
	OAuth1TokenCallback(OAuth1Activity activity){
		this.activity = activity;
	}

	final OAuth1Activity activity;

	@Override
	public void onTokenRequestCompleted(String token) {
		activity.mWebView.loadUrl(activity.getOAuthUri(token));
	}
}
