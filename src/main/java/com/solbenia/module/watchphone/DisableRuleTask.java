/*
 * Disables one stored rule off the main thread and then posts a connection-error notification.
 * doInBackground clears the callback's running and enabled flags, loads the rule by the callback's
 * id and disables it through the SDK. onPostExecute then runs on the main thread and shows the
 * notification.
 */
package com.solbenia.module.watchphone;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.os.AsyncTask;
import android.support.v4.app.NotificationCompat;

import com.solbenia.sdk.Solbenia;
import com.solbenia.sdk.DrawableResourceIds;
import com.solbenia.sdk.ResourceIds;
import com.solbenia.sdk.storage.rule.StoredRule;
import com.solbenia.sdk.storage.rule.StoredRuleDatabaseHelper;

class DisableRuleTask extends AsyncTask<Void, Void, Void> {

    final RuleCallback callback;

    DisableRuleTask(RuleCallback callback) {
        super();
        this.callback = callback;
    }

    @Override
    protected Void doInBackground(Void... params) {
        // The flags are cleared before the database work, so the callback reads as stopped while
        // the rule is still being loaded and disabled.
        callback.setRunning(false);
        callback.setEnabled(false);
        StoredRuleDatabaseHelper db = new StoredRuleDatabaseHelper(callback.owner.getContext());
        StoredRule rule = db.loadSingleRule(callback.ruleId);
        Solbenia.disableRule(callback.owner.getContext(), rule);
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        showErrorNotification(result);
    }

    protected void showErrorNotification(Void result) {
        NotificationManager nman = (NotificationManager) callback.owner.getContext().getSystemService(Context.NOTIFICATION_SERVICE);
        Intent notificationIntent = new Intent();
        // The empty intent gives the notification a tap target. FLAG_CANCEL_CURRENT replaces any
        // earlier PendingIntent with request code 0, and FLAG_IMMUTABLE keeps other senders from
        // filling in the intent.
        PendingIntent pending = PendingIntent.getActivity(callback.owner.getContext(), 0, notificationIntent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        Notification notification = new NotificationCompat.Builder(callback.owner.getContext())
                .setContentTitle(callback.owner.getContext().getString(ResourceIds.mod_watchphone_connection_error))
                .setContentText(callback.owner.getContext().getString(ResourceIds.mod_watchphone_connection_error_text))
                .setSmallIcon(DrawableResourceIds.icon)
                .setContentIntent(pending)
                .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                .setAutoCancel(true)
                .build();
        // Because the id 307 is fixed, a repeated failure replaces the earlier notification
        // instead of stacking a second one.
        nman.notify(307, notification);
    }
}
