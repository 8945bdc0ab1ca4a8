package com.solbenia.ui.location;

import android.content.DialogInterface;

class DetailsCancelCallback implements DialogInterface.OnCancelListener {

    final LocationDetailsActivity activity;

    DetailsCancelCallback(LocationDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // On cancel, the cell scan and the location lookup stop.
        this.activity.cellsCard.stopScanning();
        this.activity.locationScanner.resolveWithoutLocation();
    }

}
