/*
 * Base for triggers that work through the bound watch service. invoke creates a handler per rule
 * id, keeps it in a map and binds the service with a WatchServiceConnection, whose connect
 * callback calls bindOrRun. revoke looks the handler up again by id to tear the binding down.
 * Subclasses supply the handler and the requests made on the service.
 */
package com.solbenia.module.watchphone;

import android.content.Context;
import android.content.Intent;

import com.solbenia.sdk.engine.Trigger;

import java.util.HashMap;
import java.util.Map;

public abstract class WatchRule extends Trigger {

    Thread worker;
    /**
     * Keyed by rule id, so invoking the same id again replaces the earlier handler and revoke sees
     * only the latest one.
     */
    private Map<String, WatchCallback> handlers = new HashMap<>();

    @Override
    protected void invoke(String ruleId, Map<String, Object> parameters) {
        WatchCallback handler = createHandler(ruleId);
        handlers.put(ruleId, handler);

        worker = new BindThread(this, handler);

        handler.setConnection(new WatchServiceConnection(this, handler));
        if (!handler.isRunning()) {
            Intent intent = new Intent(getContext().getApplicationContext(), SolbeniaWatchService.class);
            intent.setAction("INTENT.action.from.tr");
            handler.setRunning(getContext().bindService(intent, handler.getConnection(), Context.BIND_AUTO_CREATE));
        } else {
            bindOrRun(handler);
        }
    }

    final void bindOrRun(WatchCallback handler) {
        SolbeniaWatchService mBoundService = handler.getService();
        // The handler is registered with the service in both branches, before either execution or
        // a refresh.
        mBoundService.addCallback(handler);
        if (!mBoundService.isConnected())
            mBoundService.refresh();
        else
            handler.execute();
    }

    @Override
    protected void revoke(String ruleId) {
        WatchCallback handler = handlers.get(ruleId);
        handler.getService();
        // Only a bound handler is torn down. Clearing running and service afterwards makes the
        // null check in deliverResult skip the service.
        if (handler.isRunning()) {
            new RunnerThread(this, handler).start();

            getContext().unbindService(handler.getConnection());
            handler.setRunning(false);
            handler.setService(null);
        }
    }

    protected abstract RuleCallback createHandler(String ruleId);

    protected abstract Class<?> getRuleClass();

    protected abstract void startRequest(WatchCallback handler);

    protected abstract void deliverResult(WatchCallback handler);
}
