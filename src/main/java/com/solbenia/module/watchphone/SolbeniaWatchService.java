/*
 * Android service that keeps a binding to the external watch provider and relays requests to it
 * for registered watch callbacks. onCreate binds the provider and registers a badge callback with
 * the SDK. ProviderConnection fills in provider and bound once the bind completes. Most methods
 * call the provider and fall back to bindProvider when a RemoteException shows the link broke. The
 * bind intent's action decides whether a caller gets the local binder or the IPC stub.
 */
package com.solbenia.module.watchphone;

import android.app.Service;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.RemoteException;

import com.solbenia.commons.SolbeniaLog;
import com.solbenia.sdk.Solbenia;
import com.solbenia.sdk.storage.rule.RuleStorageException;
import com.solbenia.sdk.storage.rule.StoredRule;
import com.solbenia.sdk.storage.rule.StoredRuleDatabaseHelper;

import java.util.ArrayList;
import java.util.List;

public class SolbeniaWatchService extends Service {

    final SolbeniaServiceStub binder = new SolbeniaServiceImpl(this);

    /**
     * Set only by ProviderConnection on connect and not cleared on disconnect, so it keeps
     * pointing at the old proxy until the next connect. It is null before the first connect, which
     * is why isConnected and requestPhoto catch NullPointerException.
     */
    WatchServiceProvider provider;

    private final LocalBinder localBinder = new LocalBinder(this);

    private ServiceConnection connection = new ProviderConnection(this);

    /**
     * True while a bind is in place or has been requested. bindProvider does nothing while it is
     * true, so code that needs a fresh bind sets it to false first, as onBind does.
     */
    boolean bound = false;

    /**
     * refresh sets this before asking the provider to start; the stub's onStart and
     * onEnabledChanged handlers clear it.
     */
    boolean pending = false;

    /**
     * Shared with SolbeniaServiceImpl. addCallback and removeCallback lock on the list, and it
     * exists only after onCreate runs.
     */
    List<WatchCallback> callbacks;

    @Override
    public void onCreate() {
        super.onCreate();
        bindProvider();
        callbacks = new ArrayList<WatchCallback>();
        Solbenia.setCallBackBadge(new BadgeCallback(this));
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // With a provider present, a start command just restarts it. Without one it binds, and
        // ProviderConnection starts the provider on connect.
        if (provider != null) {
            try {
                provider.start();
            } catch (RemoteException e) {
                SolbeniaLog.error("Watchphone", e.getMessage(), e);
                bindProvider();
                return super.onStartCommand(intent, flags, startId);
            }
        } else {
            bindProvider();
        }
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public IBinder onBind(Intent intent) {
        IBinder ret;
        // In-app clients bind with this action and get the local binder; others get the IPC stub
        if (intent.getAction() != null && intent.getAction().equals("INTENT.action.from.tr")) {
            ret = localBinder;
        } else {
            // Clearing bound forces bindProvider to bind again even if a binding is already
            // recorded.
            bound = false;
            bindProvider();
            ret = binder;
        }
        return ret;
    }

    final void bindProvider() {
        if (!bound) {
            Intent intent = new Intent();
            // Explicit component in the provider package; BIND_AUTO_CREATE creates the provider
            // service if it is not running.
            intent.setClassName("com.solbenia.watchprovider", "com.solbenia.module.watchphone.WatchServiceProvider");
            bound = bindService(intent, connection, BIND_AUTO_CREATE);
            // After a failed bind, bound stays false so the next call retries, and a toast is
            // posted. Handler() uses the calling thread's looper, so the caller must have one.
            if (!bound) {
                new Handler().post(new UnreachableToast(this));
            }
        }
    }

    public boolean isConnected() {
        boolean connected = false;
        try {
            connected = provider.isWatchAvailable();
        } catch (RemoteException e) {
            SolbeniaLog.error("Watchphone", e.getMessage(), e);
            bindProvider();
        } catch (NullPointerException e) {
            SolbeniaLog.error("Watchphone", e.getMessage(), e);
        }
        return connected;
    }

    public void addCallback(WatchCallback callback) {
        synchronized (callbacks) {
            callbacks.add(callback);
        }
    }

    public void requestPhoto(WatchCallback callback) {
        try {
            provider.takePhoto();
        } catch (RemoteException e) {
            SolbeniaLog.error("Watchphone", e.getMessage(), e);
            bindProvider();
        } catch (NullPointerException e) {
            SolbeniaLog.error("Watchphone", e.getMessage(), e);
        }
    }


    public void removeCallback(WatchCallback callback, boolean clear) {
        synchronized (callbacks) {
            callbacks.remove(callback);
        }
        // With clear set, the provider is also asked to unregister after the callback is dropped;
        // with clear false, only the local list changes.
        if (clear) {
            try {
                provider.unregister();
            } catch (RemoteException e) {
                SolbeniaLog.error("Watchphone", e.getMessage(), e);
                bindProvider();
            }
        }
    }

    public void enableSensor(WatchCallback callback, int sensor) {
        try {
            provider.enableSensor(sensor);
        } catch (RemoteException e) {
            SolbeniaLog.error("Watchphone", e.getMessage(), e);
            bindProvider();
        }
    }

    public void removeSensorCallback(WatchCallback callback, int sensor, boolean clear) {
        synchronized (callbacks) {
            callbacks.remove(callback);
        }
        if (clear) {
            try {
                provider.disableSensor(sensor);
            } catch (RemoteException e) {
                SolbeniaLog.error("Watchphone", e.getMessage(), e);
                bindProvider();
            }
        }
    }

    public void sendNotification(String title, String message) {
        try {
            provider.sendNotification(title, message);
        } catch (RemoteException e) {
            SolbeniaLog.error("Watchphone", e.getMessage(), e);
            bindProvider();
        }
    }


    public void refresh() {
        if (WatchPhoneSettings.getInstance().isProviderInstalled(getApplicationContext())) {
            try {
                // pending is set before start so that the stub's onStart event can clear it.
                pending = true;
                provider.start();
            } catch (RemoteException e) {
                SolbeniaLog.error("Watchphone", e.getMessage(), e);
                // the provider is started again by ProviderConnection once it is bound anew
                bindProvider();
            }
        } else {
            // Without the provider package, every callback is closed and the list is emptied.
            for (WatchCallback callback : callbacks) {
                callback.close();
            }
            callbacks.clear();
        }
    }

    final void sendRules() {
        StoredRuleDatabaseHelper db = new StoredRuleDatabaseHelper(getApplicationContext());
        List<StoredRule> allRules = db.loadAllRules();
        List<Rule> rulesToSend = new ArrayList<Rule>();
        for (StoredRule rule : allRules) {
            try {
                // getDefinition is called only for its RuleStorageException: a rule whose
                // definition fails to load is logged and left out of the list sent to the
                // provider.
                rule.getDefinition(getApplicationContext());
                rulesToSend.add(new Rule(rule.getTitle(), rule.getRuleId(), rule.getIcon(), rule.isEnabled(), rule.canBeEnabled(), ""));
            } catch (RuleStorageException e) {
                SolbeniaLog.error("Watchphone", e.getMessage(), e);
            }
        }
        try {
            provider.sendRules(rulesToSend);
        } catch (RemoteException e) {
            SolbeniaLog.error("Watchphone", e.getMessage(), e);
            bindProvider();
        }
    }
}
