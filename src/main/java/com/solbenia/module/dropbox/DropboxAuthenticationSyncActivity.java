/*
 * Links a Dropbox account through the Sync API account manager and then closes. If an account is
 * already linked it finishes at once; otherwise it starts the link flow and finishes when that
 * flow's result arrives, whether the user linked or cancelled.
 */
package com.solbenia.module.dropbox;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.dropbox.sync.android.DbxAccountManager;

/**
 * Activity para la autenticación de la API Dropbox.
 */
public class DropboxAuthenticationSyncActivity extends Activity {
	/**
	 * Tags the link request so onActivityResult can tell its result from others, which are passed
	 * to the superclass.
	 */
	private final static int REQUEST_LINK_TO_DBX = 1234;
	
	private DbxAccountManager accountManager;
	
    @Override
	protected void onCreate(Bundle savedInstanceState){
    	super.onCreate(savedInstanceState);
        accountManager = DbxAccountManager.getInstance(getApplicationContext(), "YOUR_DROPBOX_APP_KEY", "YOUR_DROPBOX_APP_SECRET");
        if (!accountManager.hasLinkedAccount()) {
        	accountManager.startLink(this,REQUEST_LINK_TO_DBX);
        } else{
        	finish();
        }
    }
    
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_LINK_TO_DBX) {
            if (resultCode == Activity.RESULT_OK) {
                finish();
            } else {
                finish();
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

}
