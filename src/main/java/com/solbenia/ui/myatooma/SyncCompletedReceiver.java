/*
 * Reloads the owning fragment's rule list when a rules sync has completed; MySolbeniaFragment
 * registers it in onResume and unregisters it in onPause.
 */
package com.solbenia.ui.myatooma;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class SyncCompletedReceiver extends BroadcastReceiver {

    final MySolbeniaFragment owner;

    SyncCompletedReceiver(MySolbeniaFragment owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        owner.reloadRules();
    }
}
