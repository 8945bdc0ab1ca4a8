/*
 * Action that shows a title and message on the watch through the bound service. Each invoke builds
 * a fresh WatchBinding and binds the service with a NotifyServiceConnection. The notification is
 * sent from handleBinding once the connection reports the service. The binding then unbinds its
 * own connection after sending.
 */
package com.solbenia.module.watchphone;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.solbenia.sdk.DrawableResourceIds;
import com.solbenia.sdk.ResourceIds;
import com.solbenia.sdk.engine.Performer;

import java.util.HashMap;
import java.util.Map;

public class WatchNotifyRule extends Performer {

    @Override
    protected void declareParameters() {
        declareParameter("TITLE", "CORE", "STRING", true);
        declareParameter("MESSAGE", "CORE", "STRING", true);
    }

    @Override
    protected void declareVariables() {
        // NB Do nothing
    }

    @Override
    protected void declareUISettings() {
        ui_setVisible(true);
        ui_setTitleResource(ResourceIds.mod_watchphone_notification_title);
        ui_setIconResource_Normal(DrawableResourceIds.mod_watchphone_notification);
        ui_setParameterTitleResource("TITLE", ResourceIds.mod_notification_com_p_status_bar_par_title_title);
        ui_setParameterTitleResource("MESSAGE", ResourceIds.mod_notification_com_p_status_bar_par_message_title);
    }

    @Override
    protected void onRuleDeactivated(String rule_id) {
        super.onRuleDeactivated(rule_id);
    }

    @Override
    protected Map<String, Object> invoke(String rule_id, Map<String, Object> parameters) {
        // Both values are cast to String, so a parameter of another type throws
        // ClassCastException.
        String title = (String) parameters.get("TITLE");
        String message = (String) parameters.get("MESSAGE");

        WatchCallback handler = new WatchBinding(this, rule_id, title, message);
        handler.setConnection(new NotifyServiceConnection(this, handler));
        Log.v("SOLBENIA", "mIsBound=" + handler.isRunning());
        if (!handler.isRunning()) {
            Intent intent = new Intent(getContext().getApplicationContext(), SolbeniaWatchService.class);
            intent.setAction("INTENT.action.from.tr");
            // Stores whether the bind request succeeded as the running flag; the send itself waits
            // for onServiceConnected to call handleBinding.
            handler.setRunning(getContext().bindService(intent, handler.getConnection(), Context.BIND_AUTO_CREATE));
        } else {
            handleBinding(handler);
        }
        // No variables are declared, so the result is always empty.
        Map<String, Object> returned_data = new HashMap<>();
        return returned_data;
    }

    final void handleBinding(WatchCallback handler) {
        SolbeniaWatchService mBoundService = handler.getService();
        // Needs a non-null service. If the service is not connected, it is refreshed and nothing
        // is sent in this call; otherwise the binding sends and then unbinds.
        if (!mBoundService.isConnected()) {
            mBoundService.refresh();
        } else {
            handler.execute();
        }
    }
}
