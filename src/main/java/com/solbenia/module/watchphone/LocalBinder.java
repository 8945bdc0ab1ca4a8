/*
 * Binder handed to in-process clients so they can reach the watch service object directly through
 * getService, with no IPC.
 */
package com.solbenia.module.watchphone;

import android.os.Binder;

public class LocalBinder extends Binder {

    final SolbeniaWatchService service;

    protected LocalBinder(SolbeniaWatchService service) {
        super();
        this.service = service;
    }

    public SolbeniaWatchService getService() {
        return service;
    }


}
