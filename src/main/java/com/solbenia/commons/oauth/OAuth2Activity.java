/*
 * Base activity for an OAuth 2 sign-in shown in a web view. onCreate shows a loader, attaches an
 * OAuth2WebViewClient and loads getOAuthUri() directly. When the web view reaches
 * getRedirectUri(), the client either gives the code to the subclass's AuthCodeListener or calls
 * getAuthToken. getAuthToken runs OAuth2TokenTask against the redirect URI with the code and
 * getUserEmail(), and OAuth2TokenResultHandler then delivers the JSON and finishes the activity.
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
 * Presents a generic OAuth 2 form
 */
public abstract class OAuth2Activity extends ActionBarActivity {
	
	private WebView mWebView;

	private ProgressDialog mProgressDialog;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(LayoutIds.activity_oauth);
		
		getSupportActionBar().hide();
		
		safeShowLoader();
		
		mWebView = (WebView)findViewById(ViewIds.web_oauth);
	    mWebView.getSettings().setJavaScriptEnabled(true); 
	    mWebView.setWebViewClient(new OAuth2WebViewClient(this,this));
        // The client is attached before loading, so the redirect is caught even if the first page
        // redirects straight away.
        mWebView.loadUrl(getOAuthUri());
	}

	abstract protected String getUserEmail();
	
	/**
	 * Returning null selects the built-in token exchange; a non-null listener receives the code
	 * instead.
	 */
	abstract protected AuthCodeListener getOnCodeReceivedHandler();
	
	abstract protected void onTokenReceived(JSONObject result);
	
	abstract protected void onErrorReceived(String failingUrl, String description);
	
	abstract protected String getRedirectUri();
	
	abstract protected String getOAuthUri();
	
	protected String getLogTag() {
		return "OAuth";
	}

	/**
	 * The array order, code and then email, is the order OAuth2TokenTask reads.
	 */
	final void getAuthToken(Context context, String code, String email) {
		new OAuth2TokenTask(this ,getRedirectUri() ,new OAuth2TokenResultHandler(this,context)).execute(new String[]{code, email});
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

	public void safeHideLoader(){
		if(mProgressDialog!=null && mProgressDialog.isShowing())
			try{
				mProgressDialog.dismiss();
			}catch(IllegalArgumentException iae){}
	}
	
	protected void cancelActivity(){
		finish();
	}
	
	@Override
	public void onBackPressed() {
		cancelActivity();
	}
}
