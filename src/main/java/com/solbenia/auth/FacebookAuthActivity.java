/*
 * Base activity for signing in with Facebook and exchanging the session's access token for a
 * server login through RestClient.socialLogin. Subclasses supply the AuthCallback that receives
 * account selection and errors. Every lifecycle callback is forwarded to a UiLifecycleHelper,
 * which tracks the Facebook session. login() opens the active session with UI allowed, and state
 * changes reach onSessionStateChange through a FacebookStatusCallback.
 */
package com.solbenia.auth;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.solbenia.rest.RestClient;
import com.facebook.Session;
import com.facebook.SessionState;
import com.facebook.UiLifecycleHelper;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public abstract class FacebookAuthActivity extends Activity {
	
	/**
	 * Makes onSessionStateChange skip every other opened state: it starts true, so the first open
	 * is ignored, the next open is handled, and then the flag is set back to true.
	 */
	boolean ignoreNextStateChange = true;
	
	/**
	 * Only email is requested; a session missing any entry in this list triggers a new
	 * read-permission request.
	 */
	static final List<String> requestedPermissions = Arrays.asList("email");
	
	private UiLifecycleHelper uiLifecycleHelper;
	
	/**
	 * Handles a Facebook session state change: once the session is open and all
	 * requested permissions are granted, the access token is sent to the server.
	 */
	static void onSessionStateChange(FacebookAuthActivity activity, Session session, SessionState state) {
		if (state.isOpened()) {
			if (activity.ignoreNextStateChange) {
				activity.ignoreNextStateChange = false;
			} else {
				if (session != null && session.isOpened()) {
					try {
						Collection<String> grantedPermissions = session.getPermissions();
						boolean hasAllPermissions = true;
						for (String permission : requestedPermissions) {
							if (!grantedPermissions.contains(permission)) {
								hasAllPermissions = false;
								break;
							}
						}
						if (!hasAllPermissions) {
							// ask again for the missing permissions
							session.requestNewReadPermissions(new Session.NewPermissionsRequest(activity, requestedPermissions));
							// This returns without resetting ignoreNextStateChange, so the opened
							// state that follows the permission grant is handled rather than
							// skipped.
							return;
						}
						String accessToken = session.getAccessToken();
						try {
							// The server result is delivered through FacebookLoginCallback. An
							// exception thrown while starting the call goes to the subclass
							// callback with an empty code and the exception's message.
							RestClient.socialLogin(activity, "facebook", accessToken, new FacebookLoginCallback(activity));
						} catch (Exception e) {
							if (activity.getAuthCallback() != null)
								activity.getAuthCallback().onError("", e.getMessage(), e);
						}
					} catch (Exception e) {
						if (activity.getAuthCallback() != null)
							activity.getAuthCallback().onError("", e.getMessage(), e);
					}
				}
				activity.ignoreNextStateChange = true;
			}
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Create the state call back
		uiLifecycleHelper = new UiLifecycleHelper(this, createStatusCallback());
		uiLifecycleHelper.onCreate(savedInstanceState);
	}
	
	public final void login() {
		if (getAuthCallback() != null)
			getAuthCallback().onAccountSelected(null);
		Session.openActiveSession(this, true, createStatusCallback());
	}
	
	@Override
	public void onResume() {
		super.onResume();
		uiLifecycleHelper.onResume();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		uiLifecycleHelper.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onPause() {
		super.onPause();
		uiLifecycleHelper.onPause();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		uiLifecycleHelper.onDestroy();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		uiLifecycleHelper.onSaveInstanceState(outState);
	}

	private Session.StatusCallback createStatusCallback() {
		return new FacebookStatusCallback(this);
	}

	protected abstract AuthCallback getAuthCallback();

}
