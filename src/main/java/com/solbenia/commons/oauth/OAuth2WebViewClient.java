/*
 * Watches the OAuth 2 web view. It toggles the activity's loader on page start and finish and
 * catches the redirect URI to read the code. On a load error it reports to the subclass and
 * finishes the activity.
 */
package com.solbenia.commons.oauth;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.solbenia.commons.SolbeniaLog;

class OAuth2WebViewClient extends WebViewClient {

	OAuth2WebViewClient(OAuth2Activity activity, Context context) {
		super();
		this.activity = activity;
		this.context = context;
	}

	final OAuth2Activity activity;
	final Context context;

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
     	super.onPageStarted(view, url, favicon);
     	
    	SolbeniaLog.info(activity.getLogTag(),"start loading url "+url);
     	activity.safeShowLoader();
     	
      	// A prefix match on the redirect URI; a missing code parameter gives null. The web view is
      	// stopped and hidden before the code is handed on.
      	if (url.startsWith(activity.getRedirectUri())) {
	        String code = Uri.parse(url).getQueryParameter("code");
	        
	        activity.stopUrlLoading();
	        
	        // getOnCodeReceivedHandler is called twice here, once to test it and once to use it.
	        // Null leads to the built-in exchange with the user email.
	        if(activity.getOnCodeReceivedHandler()!=null)
	        	activity.getOnCodeReceivedHandler().onCodeReceived(code);
	        else
	        	activity.getAuthToken(context, code, activity.getUserEmail());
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
