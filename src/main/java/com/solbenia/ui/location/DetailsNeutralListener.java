/*
 * Neutral-button handler that just dismisses the dialog. It makes no change to the location being
 * edited and fires no cancel callback.
 */
package com.solbenia.ui.location;

import android.content.DialogInterface;

class DetailsNeutralListener implements DialogInterface.OnClickListener {

    final LocationDetailsActivity activity;

    DetailsNeutralListener(LocationDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

}
