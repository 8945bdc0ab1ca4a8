/*
 * Tracks the binding to the external watch provider on behalf of the watch service. On connect it
 * wraps the binder as a provider interface, marks the service bound and starts the provider. On
 * disconnect it clears the flag and rebinds at once.
 */
package com.solbenia.module.watchphone;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import com.solbenia.commons.SolbeniaLog;

public class ProviderConnection implements ServiceConnection {

    final SolbeniaWatchService service;

    protected ProviderConnection(SolbeniaWatchService service) {
        this.service = service;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder binder) {
        service.provider = WatchServiceProviderStub.asInterface(binder);
        service.bound = true;
        try {
            service.provider.start();
        } catch (RemoteException e) {
            SolbeniaLog.error("Watchphone", e.getMessage(), e);
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        service.bound = false;
        // When the provider package is no longer installed, the service's own stub receives the
        // current time through onTimestamp before the rebind.
        if (!WatchPhoneSettings.getInstance().isProviderInstalled(service.getApplicationContext())) {
            service.binder.onTimestamp(System.currentTimeMillis());
        }
        service.bindProvider();
    }
}
