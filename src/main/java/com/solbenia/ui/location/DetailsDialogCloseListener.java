/*
 * Dismisses the dialog on a button press and changes no activity state. Unlike cancel, dismiss
 * does not fire an attached cancel listener.
 */
package com.solbenia.ui.location;

import android.content.DialogInterface;

class DetailsDialogCloseListener implements DialogInterface.OnClickListener {

    final LocationDetailsActivity activity;

    DetailsDialogCloseListener(LocationDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

}
