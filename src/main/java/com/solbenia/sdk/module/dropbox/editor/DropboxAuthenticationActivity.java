package com.solbenia.sdk.module.dropbox.editor;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;

import com.dropbox.client2.DropboxAPI;
import com.dropbox.client2.android.AndroidAuthSession;
import com.dropbox.client2.session.AppKeyPair;
import com.dropbox.client2.session.Session.AccessType;

/**
 * Dropbox Authentication Activity
 */
public class DropboxAuthenticationActivity extends Activity {

    /**
     * Set in onCreate and cleared once the OAuth2 flow has been started, so the next resume
     * without a successful session finishes the activity instead of starting the flow again.
     */
    private boolean first;

    private static final String APP_KEY = "YOUR_APP_KEY";
    private static final String APP_SECRET = "YOUR_APP_SECRET";

    /**
     * Full Dropbox access rather than app-folder access.
     */
    private static final AccessType ACCESS_TYPE = AccessType.DROPBOX;

    private DropboxAPI<AndroidAuthSession> mDBApi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        AppKeyPair appKeys = new AppKeyPair(APP_KEY, APP_SECRET);
        AndroidAuthSession session = new AndroidAuthSession(appKeys, ACCESS_TYPE);
        mDBApi = new DropboxAPI<AndroidAuthSession>(session);

        first = true;
    }

    /**
     * onResume runs right after onCreate and again when the user comes back from the browser or
     * the Dropbox app, so all three outcomes are handled here.
     */
    @Override
    protected void onResume() {
        super.onResume();

        // On the first resume the OAuth2 flow is started; when the user comes
        // back, the authentication is completed or the activity is closed.
        if (mDBApi.getSession().authenticationSuccessful()) {
            try {
                // Mandatory call to complete the auth
                mDBApi.getSession().finishAuthentication();

                // Store it locally in our app for later use
                storeToken(mDBApi.getSession().getOAuth2AccessToken());

            } catch (IllegalStateException e) {
                // On this failure the activity is closed without storing a token.
                Log.i("DbAuthLog", "Error authenticating", e);
                finish();
            }
        } else if (! first) {
            // Returning without a successful session means the user cancelled or the flow failed,
            // so the activity closes.
            finish();
        } else {
            // Start the remote authentication
            mDBApi.getSession().startOAuth2Authentication(DropboxAuthenticationActivity.this);
            first = false;
        }
    }

    /**
     * Storing the token in a local preference
     *
     * @param token OAuth2 access token of the session.
     */
    private void storeToken(String token) {
        // save token
        SharedPreferences prefs = getSharedPreferences("Dropbox", MODE_PRIVATE);
        // commit writes synchronously, so the token is on disk before finish.
        SharedPreferences.Editor edit = prefs.edit();
        edit.putString("token", token);
        edit.commit();
        finish();
    }

}
