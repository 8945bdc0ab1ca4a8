/*
 * Handles a dialog button by closing the dialog it belongs to and doing nothing else.
 */
package com.solbenia.commons.location;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {

    final SolbeniaMapsActivity activity;

    DismissDialogListener(SolbeniaMapsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
