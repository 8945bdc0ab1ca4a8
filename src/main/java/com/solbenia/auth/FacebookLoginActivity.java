/*
 * Base screen for signing in with Facebook: login() asks for the read permissions, the result
 * comes back through onActivityResult into the callback manager, and FacebookLoginCallback carries
 * it on from there. Subclasses supply the AuthCallback that gets the flow's outcome.
 */
package com.solbenia.auth;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;

import com.solbenia.sdk.module.facebook.FacebookUtils;
import com.facebook.CallbackManager;
import com.facebook.FacebookSdk;
import com.facebook.login.LoginManager;

import java.util.Arrays;
import java.util.List;

abstract public class FacebookLoginActivity extends ActionBarActivity {
	
	private final static List<String> PERMISSIONS = Arrays.asList(new String[] {
			"email",
			"public_profile",
			"user_birthday",
			"user_friends",
			"user_status",
			"user_photos"
		});
    private CallbackManager callbackManager;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	
		// The SDK is set up first, because the callback manager and LoginManager below use it.
		FacebookSdk.sdkInitialize(getApplicationContext());
		
		callbackManager = CallbackManager.Factory.create();

		LoginManager.getInstance().registerCallback(callbackManager, new FacebookLoginCallback(this, this));
		
    }
    
    public void login() {
    	// No account is picked from a list on this path, so the callback is told of the selection
    	// with a null name.
    	if (getAuthCallback() != null) {
    		// this account is not explicitly selected by user
    		getAuthCallback().onAccountSelected(null);
    	}
    	LoginManager.getInstance().logInWithReadPermissions(this, PERMISSIONS);
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    	super.onActivityResult(requestCode, resultCode, data);
    	// Without this forwarding, the login result would never reach FacebookLoginCallback.
    	callbackManager.onActivityResult(requestCode, resultCode, data);
    }

	@Override
	public void onBackPressed() {

		// Back closes the Facebook session and finishes the screen instead of running the default
		// back behavior.
		FacebookUtils.closeFacebookSession(this);

		this.finish();
	}
    
    /**
     * Forward registration result to this class
     */
    protected abstract AuthCallback getAuthCallback();

}
