/*
 * Broadcast receiver that reloads the owning fragment's rule list; MySolbeniaFragment registers it
 * for the debug-setting-changed action in onResume and removes it in onPause.
 */
package com.solbenia.ui.myatooma;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class DebugSettingReceiver extends BroadcastReceiver {

    final MySolbeniaFragment owner;

    DebugSettingReceiver(MySolbeniaFragment owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        owner.reloadRules();
    }
}
