/*
 * Closes the dialog with dismiss when its button is pressed. No cancel listener fires and the
 * activity's data is left as it was.
 */
package com.solbenia.ui.location;

import android.content.DialogInterface;

class DetailsCloseListener implements DialogInterface.OnClickListener {

    final LocationDetailsActivity activity;

    DetailsCloseListener(LocationDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

}
