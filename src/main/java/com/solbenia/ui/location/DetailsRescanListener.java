package com.solbenia.ui.location;

import android.content.DialogInterface;

class DetailsRescanListener implements DialogInterface.OnClickListener {

    final LocationDetailsActivity activity;

    DetailsRescanListener(LocationDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // Only the position is cleared; cells and Wi-Fi are kept.
        this.activity.clearLocation();
    }

}
