/*
 * Runs the Dropbox login for the core API and saves the resulting access token pair. onCreate
 * builds an AndroidAuthSession with full Dropbox access and marks a login as pending, and the
 * first onResume starts the external login and clears that flag. When the user comes back,
 * onResume either finds a successful authentication or does not. On success it completes the
 * authentication, stores the key and secret in the private "Dropbox" preferences and closes.
 * Otherwise the cleared flag makes it close without starting another login.
 */
package com.solbenia.module.dropbox;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.dropbox.client2.DropboxAPI;
import com.dropbox.client2.android.AndroidAuthSession;
import com.dropbox.client2.session.AccessTokenPair;
import com.dropbox.client2.session.AppKeyPair;
import com.dropbox.client2.session.Session;

public class DropboxAuthenticationActivity extends Activity {
	private static final Session.AccessType accessType = Session.AccessType.DROPBOX;
    private DropboxAPI<AndroidAuthSession> dropboxApi;
    /**
     * True only until the first login is started, so that any later onResume without a successful
     * authentication ends the activity instead of starting the login again.
     */
    private boolean authPending;
    
    @Override
	protected void onCreate(Bundle savedInstanceState){
    	super.onCreate(savedInstanceState);
    	
    	// Inicializar la estructura de la API Dropbox
    	AppKeyPair appKeys = new AppKeyPair("YOUR_DROPBOX_APP_KEY", "YOUR_DROPBOX_APP_SECRET");
    	AndroidAuthSession session = new AndroidAuthSession(appKeys, accessType);
    	this.dropboxApi = new DropboxAPI<AndroidAuthSession>(session);
    	
    	authPending = true;
    }
    
    @Override
    protected void onResume() {
        super.onResume();

        if (this.dropboxApi.getSession().authenticationSuccessful()) {
            try {
                // Completar la autenticación y obtener las credenciales
                this.dropboxApi.getSession().finishAuthentication();

                AccessTokenPair tokens = dropboxApi.getSession().getAccessTokenPair();
                
                // Guardar las credenciales
                String tokenKey = tokens.key;
                String tokenSecret = tokens.secret;
                
                SharedPreferences prefs = getSharedPreferences("Dropbox", Activity.MODE_PRIVATE);
                SharedPreferences.Editor editor = prefs.edit();
                editor.putString("key", tokenKey);
                editor.putString("secret", tokenSecret);
                editor.commit();

                finish();
            } catch (IllegalStateException e) {
            }
        } else {
        	if (authPending){
                // Login
                this.dropboxApi.getSession().startAuthentication(this);
                
            	authPending = false;
        	} else {
        		finish();
        	}
        }
    }
}
