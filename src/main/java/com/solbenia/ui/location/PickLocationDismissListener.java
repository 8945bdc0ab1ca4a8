/*
 * Dismisses the dialog without calling returnResult on PickLocationMapsActivity, which leaves that
 * activity open.
 */
package com.solbenia.ui.location;

import android.content.DialogInterface;

class PickLocationDismissListener implements DialogInterface.OnClickListener {

    final PickLocationMapsActivity activity;

    PickLocationDismissListener(PickLocationMapsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

}
