/*
 * Closes the dialog and opens the system location source settings screen so the user can turn
 * location services on. Nothing here checks the outcome.
 */
package com.solbenia.ui.location;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

class LocationSettingsIntentListener implements DialogInterface.OnClickListener {

    final LocationDetailsActivity activity;

    LocationSettingsIntentListener(LocationDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        this.activity.startActivity(intent);
    }

}
