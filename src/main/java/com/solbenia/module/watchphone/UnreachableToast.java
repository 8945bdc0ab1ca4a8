/*
 * Runnable that shows the long service-unreachable toast using the application context;
 * bindProvider posts it when binding to the provider fails.
 */
package com.solbenia.module.watchphone;

import android.widget.Toast;

import com.solbenia.sdk.ResourceIds;

class UnreachableToast implements Runnable {

    final SolbeniaWatchService service;

    UnreachableToast(SolbeniaWatchService service) {
        this.service = service;
    }

    @Override
    public void run() {
        Toast.makeText(service.getApplicationContext(), ResourceIds.mod_watchphone_service_unreachable, Toast.LENGTH_LONG).show();
    }

}
