/*
 * Starts a new WifiEnableTask when pressed, running the enable, wait and check cycle again for
 * WifiListActivity.
 */
package com.solbenia.ui.location;

import android.content.DialogInterface;

class WifiRetryListener implements DialogInterface.OnClickListener {

    final WifiListActivity activity;

    WifiRetryListener(WifiListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        new WifiEnableTask(activity).execute();
    }

}
