/*
 * Carries out a confirmed delete-all. After closing the dialog, it either points the user to the
 * disabled location services or wipes the data and scans again.
 */
package com.solbenia.ui.location;

import android.content.DialogInterface;

import com.solbenia.commons.util.LocationUtils;

class DeleteConfirmListener implements DialogInterface.OnClickListener {

    final DeleteAllDataCallback parent;

    DeleteConfirmListener(DeleteAllDataCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();

        if (!LocationUtils.locationServicesEnabled(parent.context)) {
            this.parent.activity.showLocationServicesDisabled();
        } else {
            // Cells, Wi-Fi and position are all cleared before the scanner starts, so the new scan
            // begins from empty data.
            this.parent.activity.clearCells();
            this.parent.activity.clearWifi();
            this.parent.activity.clearLocation();
            this.parent.activity.locationScanner.start();
        }

    }
}
