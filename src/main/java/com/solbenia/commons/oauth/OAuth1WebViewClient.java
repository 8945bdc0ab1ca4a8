/*
 * Watches the OAuth 1 web view. It shows the activity's loader when a page starts and hides it
 * when one finishes. It catches the redirect URI to start the token exchange. On a load error it
 * reports to the subclass and finishes the activity.
 */
package com.solbenia.commons.oauth;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.solbenia.commons.SolbeniaLog;

class OAuth1WebViewClient extends WebViewClient {

	OAuth1WebViewClient(OAuth1Activity activity, Context context) {
		super();
		this.activity = activity;
		this.context = context;
	}

	final OAuth1Activity activity;
	final Context context;

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
     	super.onPageStarted(view, url, favicon);
     	
    	SolbeniaLog.info(activity.getLogTag(),"start loading url "+url);
     	activity.safeShowLoader();
     	
      	// A plain prefix match on the redirect URI. A missing oauth_token or oauth_verifier comes
      	// back as null and is still passed on. The web view is stopped and hidden before the
      	// exchange starts.
      	if (url.startsWith(activity.getRedirectUri())) {
	        Uri uri = Uri.parse(url);
	        String token = uri.getQueryParameter("oauth_token");
	        String verifier = uri.getQueryParameter("oauth_verifier");
	        
	        activity.stopUrlLoading();
	        activity.getAuthToken(context, token, verifier);
        }
    }

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
     	SolbeniaLog.info(activity.getLogTag(),"finish loading url "+url);

		activity.safeHideLoader();
	}
	 
	@Override
	public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
		super.onReceivedError(view, errorCode, description, failingUrl);
     	SolbeniaLog.error(activity.getLogTag(),"error loading url "+failingUrl+" - "+description);
		activity.safeHideLoader();
		activity.onErrorReceived(failingUrl, description);
		activity.cancelActivity();
	}

}
