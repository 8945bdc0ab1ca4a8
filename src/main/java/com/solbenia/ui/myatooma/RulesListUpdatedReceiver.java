/*
 * Reloads the owning fragment's rule list on each broadcast; the fragment registers it for the
 * rules-list-updated action and turns it off around its own enable and disable calls.
 */
package com.solbenia.ui.myatooma;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class RulesListUpdatedReceiver extends BroadcastReceiver {

    final MySolbeniaFragment owner;

    public RulesListUpdatedReceiver(MySolbeniaFragment owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        owner.reloadRules();
    }
}
