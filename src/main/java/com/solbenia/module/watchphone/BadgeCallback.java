/*
 * Reacts to the SDK's badge callback by pushing the stored rule list to the watch provider when a
 * watch is available, and rebinds the provider if the remote call fails.
 */
package com.solbenia.module.watchphone;

import android.os.RemoteException;

import com.solbenia.commons.SolbeniaLog;

class BadgeCallback implements ConnectionCallback {

    final SolbeniaWatchService service;

    BadgeCallback(SolbeniaWatchService service) {
        this.service = service;
    }

    @Override
    public void onReady() {
        try {
            if (service.provider.isWatchAvailable()) {
                service.sendRules();
            }
        } catch (RemoteException e) {
            SolbeniaLog.error("Watchphone", e.getMessage(), e);
            service.bindProvider();
        }
    }

}
