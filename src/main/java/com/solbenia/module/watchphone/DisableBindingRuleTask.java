/*
 * Shuts down one notification binding in the background and then tells the user about it.
 * doInBackground clears the binding's running and enabled flags, reloads its stored rule by id and
 * disables that rule through the SDK. onPostExecute then posts a connection-error notification
 * built from the owner's context.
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
import com.solbenia.sdk.storage.rule.StoredRuleDatabaseHelper;

class DisableBindingRuleTask extends AsyncTask<Void, Void, Void> {

    final WatchBinding binding;

    DisableBindingRuleTask(WatchBinding handler) {
        super();
        this.binding = handler;
    }

    @Override
    protected Void doInBackground(Void... params) {
        // Both flags are cleared first, so isRunning and isEnabled report false from here on.
        binding.setRunning(false);
        binding.setEnabled(false);
        StoredRuleDatabaseHelper db = new StoredRuleDatabaseHelper(binding.owner.getContext());
        // Loads the rule by the binding's rule id and passes it to Solbenia.disableRule.
        Solbenia.disableRule(binding.owner.getContext(), db.loadSingleRule(binding.ruleId));
        return null;
    }

    @Override
    protected void onPostExecute(Void results) {
        // AsyncTask runs this on the main thread after doInBackground returns, so the notification
        // appears only after the rule is disabled.
        showErrorNotification(results);
    }

    protected void showErrorNotification(Void results) {
        NotificationManager mgr = (NotificationManager) binding.owner.getContext().getSystemService(Context.NOTIFICATION_SERVICE);

        Intent notificationIntent = new Intent();

        // Tapping the notification fires an Intent with no target set, and auto-cancel removes the
        // notification on tap.
        PendingIntent intent = PendingIntent.getActivity(binding.owner.getContext(), 0,
                notificationIntent, Intent.FLAG_ACTIVITY_NEW_TASK | PendingIntent.FLAG_IMMUTABLE);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(binding.owner.getContext())
                .setContentTitle(binding.owner.getContext().getString(ResourceIds.mod_watchphone_connection_error))
                .setContentText(binding.owner.getContext().getString(ResourceIds.mod_watchphone_connection_error_text))
                .setSmallIcon(DrawableResourceIds.icon)
                .setContentIntent(intent)
                .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                .setAutoCancel(true);

        Notification notification = builder.build();

        // Because the id is fixed, each new post replaces the earlier notification with that id
        // instead of adding another.
        mgr.notify(307, notification);
    }
}
