/*
 * Links a bound service back to one notification binding. On connect it stores the service taken
 * from the LocalBinder, marks the binding running and hands it to WatchNotifyRule.handleBinding.
 * On disconnect it clears both.
 */
package com.solbenia.module.watchphone;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;

class NotifyServiceConnection implements ServiceConnection {

    final WatchNotifyRule owner;
    final WatchCallback binding;

    NotifyServiceConnection(WatchNotifyRule owner, WatchCallback binding) {
        this.owner = owner;
        this.binding = binding;
    }

    @Override
    public void onServiceConnected(ComponentName className, IBinder binder) {
        // The cast needs the service to return a LocalBinder, and any other binder throws.
        LocalBinder localBinder = (LocalBinder) binder;
        binding.setService(localBinder.getService());
        binding.setRunning(true);
        Log.v("SOLBENIA", "onServiceConnected=" + binding.isRunning());
        owner.handleBinding(binding);
        Log.i("ATOOMASAMSUNG", "Service attached to " + className.getClassName());
    }

    @Override
    public void onServiceDisconnected(ComponentName className) {
        binding.setService(null);
        binding.setRunning(false);
    }
}
