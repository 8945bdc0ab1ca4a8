/*
 * Handles a dialog button by closing the dialog and then opening the system location settings
 * screen from the activity.
 */
package com.solbenia.commons.location;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

class LocationSettingsClickListener implements DialogInterface.OnClickListener {

    final SolbeniaMapsActivity activity;

    LocationSettingsClickListener(SolbeniaMapsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();

        // The settings screen is reached through a platform action, so no target class is needed.
        Intent locationSettingsIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        activity.startActivity(locationSettingsIntent);
    }
}
