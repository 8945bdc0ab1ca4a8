/*
 * Links a Dropbox account through the sync library's account manager and closes itself once
 * linking is done or not needed. onCreate finishes at once when an account is already linked;
 * otherwise it starts the link flow, and onActivityResult finishes whether linking succeeded or
 * not.
 */
package com.solbenia.sdk.module.dropbox.editor;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.dropbox.sync.android.DbxAccountManager;

/**
 * Dropbox sync activity
 */
public class DropboxAuthenticationSyncActivity extends Activity {

    private DbxAccountManager mDbxAcctMgr;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        String secretCode = "YOUR_APP_SECRET";
        String appKey = "YOUR_APP_KEY";

        mDbxAcctMgr = DbxAccountManager.getInstance(getApplicationContext(), appKey, secretCode);
        if (!mDbxAcctMgr.hasLinkedAccount()) {
            mDbxAcctMgr.startLink(this, 1234);
        } else
            finish();

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the result of the link flow started in onCreate is handled here; other request
        // codes go to the superclass.
        if (requestCode == 1234) {
            if (resultCode == Activity.RESULT_OK) {
                finish();
            } else {
                // ... Link failed or was cancelled by the user.
                finish();
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
}
