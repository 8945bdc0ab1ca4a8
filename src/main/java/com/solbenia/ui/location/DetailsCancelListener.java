/*
 * Turns a button press into a cancel rather than a dismiss, so any cancel listener on the dialog
 * also runs.
 */
package com.solbenia.ui.location;

import android.content.DialogInterface;

class DetailsCancelListener implements DialogInterface.OnClickListener {

    final LocationDetailsActivity activity;

    DetailsCancelListener(LocationDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }

}
