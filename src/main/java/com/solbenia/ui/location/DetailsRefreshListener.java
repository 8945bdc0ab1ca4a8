/*
 * Closes the dialog, then asks the location details activity to clear its cells. Wi-Fi and
 * position are not touched here.
 */
package com.solbenia.ui.location;

import android.content.DialogInterface;

class DetailsRefreshListener implements DialogInterface.OnClickListener {

    final LocationDetailsActivity activity;

    DetailsRefreshListener(LocationDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        this.activity.clearCells();
    }

}
