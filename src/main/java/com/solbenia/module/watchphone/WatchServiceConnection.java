/*
 * Links a bound service back to one trigger handler. On connect it stores the service from the
 * LocalBinder, marks the handler running and calls WatchRule.bindOrRun. On disconnect it clears
 * both.
 */
package com.solbenia.module.watchphone;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.solbenia.commons.SolbeniaLog;

class WatchServiceConnection implements ServiceConnection {

    final WatchRule owner;
    final WatchCallback binding;

    WatchServiceConnection(WatchRule owner, WatchCallback binding) {
        this.owner = owner;
        this.binding = binding;
    }

    @Override
    public void onServiceConnected(ComponentName className, IBinder binder) {
        LocalBinder localBinder = (LocalBinder) binder;
        binding.setService(localBinder.getService());
        binding.setRunning(true);
        owner.bindOrRun(binding);
        SolbeniaLog.info("Watchphone", "Service attached to " + className.getClassName());
    }

    @Override
    public void onServiceDisconnected(ComponentName className) {
        // After this, the null check in deliverResult skips the service.
        binding.setService(null);
        binding.setRunning(false);
    }


}
