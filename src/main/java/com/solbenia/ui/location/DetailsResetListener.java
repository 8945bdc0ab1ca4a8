/*
 * Closes the dialog and then ends the location details screen through closeActivity. This handler
 * saves nothing itself.
 */
package com.solbenia.ui.location;

import android.content.DialogInterface;

class DetailsResetListener implements DialogInterface.OnClickListener {

    final LocationDetailsActivity activity;

    DetailsResetListener(LocationDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        this.activity.closeActivity();
    }

}
