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
        int res = ResourceIds.mod_watchphone_service_unreachable;
        Toast.makeText(service.getApplicationContext(), res, Toast.LENGTH_LONG).show();
    }

}
