/*
 * Base activity for an OAuth 1 sign-in shown in a web view. onCreate shows a loader, attaches an
 * OAuth1WebViewClient and asks the subclass for a request token; the OAuth1TokenCallback it passes
 * then loads getOAuthUri(token) into the web view. When the web view reaches getRedirectUri(), the
 * client calls getAuthToken. That runs OAuth1TokenTask against the same redirect URI with the
 * token and verifier, and OAuth1TokenResultHandler hands the JSON to onTokenReceived and finishes
 * the activity.
 */
package com.solbenia.commons.oauth;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.View;
import android.webkit.WebView;

import com.solbenia.commons.LayoutIds;
import com.solbenia.commons.ViewIds;

import org.json.JSONObject;

/**
 * Presents a generic OAuth 1 form
 */
public abstract class OAuth1Activity extends ActionBarActivity {

	private ProgressDialog mProgressDialog;
	/**
	 * Package-private so that OAuth1TokenCallback can load the authorization page into it.
	 */
	WebView mWebView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(LayoutIds.activity_oauth);
		
		getSupportActionBar().hide();
		
		safeShowLoader();
		
		mWebView = (WebView)findViewById(ViewIds.web_oauth);
	    mWebView.getSettings().setJavaScriptEnabled(true); 
	    mWebView.setWebViewClient(new OAuth1WebViewClient(this,this));

	    // Must run after mWebView is assigned, because the callback loads its URL into that field.
	    getRequestToken(new OAuth1TokenCallback(this));
	}

	abstract protected void getRequestToken(TokenRequestCompletedListener onTokenRequestCompletedListener);
	
	abstract protected void onTokenReceived(JSONObject result);
	
	abstract protected void onErrorReceived(String failingUrl, String description);
	
	abstract protected String getRedirectUri();
	
	abstract protected String getOAuthUri(String token);
	
	final void getAuthToken(Context context, String token, String verifier) {
		new OAuth1TokenTask(this ,getRedirectUri() ,new OAuth1TokenResultHandler(this,context)).execute(new String[]{token, verifier});
	}
	
	protected String getLogTag() {
		return "OAuth1";
	}

	protected void stopUrlLoading() {
		mWebView.stopLoading();
		mWebView.setVisibility(View.GONE);			
	}

	protected void safeShowLoader(){
		if(mProgressDialog==null){
			mProgressDialog = new ProgressDialog(this);
			mProgressDialog.setMessage("Loading...");
		}
		
		if(!mProgressDialog.isShowing())
			try{
				mProgressDialog.show();
			}catch(IllegalArgumentException iae){}
	}

	protected void safeHideLoader(){
		if(mProgressDialog!=null && mProgressDialog.isShowing())
			try{
				mProgressDialog.dismiss();
			}catch(IllegalArgumentException iae){}
	}
	
	protected void cancelActivity(){
		finish();
	}
	
	/**
	 * Back finishes the activity without setting a result.
	 */
	@Override
	public void onBackPressed() {
		cancelActivity();
	}
	

}
