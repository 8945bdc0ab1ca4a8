/*
 * Logs the user into Facebook and returns RESULT_OK only once the session holds both the publish
 * and the read permissions listed here. onCreate opens the active session with the login UI
 * allowed. Every lifecycle callback is forwarded to UiLifecycleHelper after the superclass call,
 * so the SDK can follow the session across pauses, activity results and saved state. onResume
 * passes an already opened or closed session to onSessionStateChange, which asks for missing
 * permissions one group at a time, publish first.
 */
package com.solbenia.module.facebook;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.facebook.Session;
import com.facebook.SessionState;
import com.facebook.UiLifecycleHelper;

import java.util.Arrays;
import java.util.List;

public class FacebookAuthenticationActivity extends Activity {
	private static final List<String> readPermissions = Arrays.asList("status_update", "email", "user_birthday",
	        "user_photos", "user_about_me",
	        "user_status", "friends_birthday", "friends_status", "photo_upload", "share_item");
	private static final List<String> publishPermissions = Arrays.asList("publish_stream");
	private UiLifecycleHelper lifecycleHelper;
	private Session.StatusCallback statusCallback = new SessionStatusListener(this);
	/**
	 * Makes onSessionStateChange act on every other opened notification. The first only clears the
	 * flag, and the next checks permissions and sets the flag again. For example, a call from
	 * onResume clears it, and a second opened call then requests publish_stream if it is absent.
	 */
	private boolean skipStateChange = true;
	
	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		
		//UiLifecycleHelper para gestionar el ciclo de vida de la sesión
		lifecycleHelper = new UiLifecycleHelper(this, statusCallback);
		lifecycleHelper.onCreate(savedInstanceState);
		
		Session.openActiveSession(this, true, statusCallback);
	}
	
	@Override
	public void onResume() {
	    super.onResume();

	    Session session = Session.getActiveSession();
	    if (session != null &&
	           (session.isOpened() || session.isClosed()) ) 
	    {
	    	onSessionStateChange(session, session.getState());
	    }
	    
	    lifecycleHelper.onResume();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	    super.onActivityResult(requestCode, resultCode, data);
	    lifecycleHelper.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onPause() {
	    super.onPause();
	    lifecycleHelper.onPause();
	}

	@Override
	public void onDestroy() {
	    super.onDestroy();
	    lifecycleHelper.onDestroy();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
	    super.onSaveInstanceState(outState);
	    lifecycleHelper.onSaveInstanceState(outState);
	}
	final void onSessionStateChange(Session session, SessionState state) {
		if (state.isOpened()) {
			if (skipStateChange){
				skipStateChange = false;
			} else {
				// When a request is made here the activity stays open; RESULT_OK and finish come
				// only once both lists are fully granted.
				if (session != null && session.isOpened() && !session.getPermissions().containsAll(publishPermissions)) {
					// Ask for required permissions for publishing
					Session.NewPermissionsRequest newPermissionsRequest = new Session.NewPermissionsRequest(this, publishPermissions).setRequestCode(100);
					session.requestNewPublishPermissions(newPermissionsRequest);
				} else if (session != null && session.isOpened() && !session.getPermissions().containsAll(readPermissions)) {
					Session.NewPermissionsRequest newPermissionsRequest = new Session.NewPermissionsRequest(this, readPermissions).setRequestCode(100);
					session.requestNewReadPermissions(newPermissionsRequest);
				} else {
			    	setResult(Activity.RESULT_OK);
			    	finish();
		    	}
				skipStateChange = true;
			}
		} else {
			state.isClosed();
	    }
	}
}
