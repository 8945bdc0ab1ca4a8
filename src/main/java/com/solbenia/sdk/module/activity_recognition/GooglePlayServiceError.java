/*
 * Shows the user what to do about Google Play services, then closes itself. onCreate reads a
 * result code from the launching intent's extras, and onResume asks Google Play services directly
 * when no code arrived. onResume then takes one of three paths: a custom alert for code 1000, the
 * library's error dialog for any other failure, or an immediate finish on success. Both dialogs
 * finish the activity once the user is done with them.
 */
package com.solbenia.sdk.module.activity_recognition;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import com.solbenia.sdk.ResourceIds;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;

/**
 * This Class is required for notify the user about to update or enabling GooglePlayService;
 */
public class GooglePlayServiceError extends Activity {

    /**
     * Boxed so that null can mean no code was passed; once set, it is reused on every later resume
     * instead of being queried again.
     */
    private Integer resultCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if(intent != null) {
            Bundle extras = intent.getExtras();
            if (extras != null){
                // Bundle.getInt returns 0 when the key is absent, and 0 equals
                // ConnectionResult.SUCCESS, so extras without this key make onResume finish at
                // once.
                resultCode = extras.getInt("resultCode");
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if(resultCode == null){
            resultCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(this);
        }
        if (resultCode == 1000){

            AlertDialog.Builder builder = new AlertDialog.Builder(this);
		    builder.setMessage( getString(ResourceIds.mod_location_notification_access))
		    .setTitle(getString(ResourceIds.mod_location_notification_content))
		    .setPositiveButton("OK", new DialogInterface.OnClickListener(){
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    finish();
                }
		    });
		    AlertDialog dialog = builder.create();
		    dialog.show();
        }else if (resultCode != ConnectionResult.SUCCESS) {
            // any other non-success code gets the Google Play services error dialog
            try {
                Dialog errorDialog = GooglePlayServicesUtil.getErrorDialog(resultCode,this, 1234);
                if(errorDialog != null){
                    errorDialog.setOnDismissListener(new Dialog.OnDismissListener(){
                        public void onDismiss(DialogInterface dlg){
                            finish();
                        }
                    });
                    errorDialog.show();
                }
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }else{
            finish();
        }
    }
}
