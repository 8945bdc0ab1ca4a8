package com.solbenia.ui.location;

import android.content.DialogInterface;

class DetailsCancelCallback implements DialogInterface.OnCancelListener {

    final LocationDetailsActivity activity;

    DetailsCancelCallback(LocationDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // On cancel, the location card is reset and tracking stops.
        this.activity.locationCard.reset();
        this.activity.tracker.stop();
    }

}
