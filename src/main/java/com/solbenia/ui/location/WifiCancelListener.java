/*
 * Cancels the dialog, which fires any cancel listener, and then finishes WifiListActivity.
 */
package com.solbenia.ui.location;

import android.content.DialogInterface;

class WifiCancelListener implements DialogInterface.OnClickListener {

    final WifiListActivity activity;

    WifiCancelListener(WifiListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
        activity.finish();
    }

}
