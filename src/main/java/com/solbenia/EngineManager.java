/*
 * Drives engine setup and rule sync. syncRules first makes sure the Solbenia engine is
 * initialized, then stores each rule from the server array and starts GCM registration, whose
 * DeviceRegistrar and DeviceCallback later report onReady or onError to the SyncCallback held
 * here. A null array skips storage and registration and reports ready at once. initEngine is
 * guarded by Solbenia.isEngineInited, so it configures the engine once, and it installs a
 * RuleTriggerListener that calls back into showTriggerNotification.
 */
package com.solbenia;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.app.NotificationCompat;

import com.solbenia.commons.SolbeniaLog;
import com.solbenia.commons.util.StringUtils;
import com.solbenia.gcm.GcmRegistrar;
import com.solbenia.managers.SettingsManager;
import com.solbenia.rest.model.PrivateRule;
import com.solbenia.notification.RuleSync;
import com.solbenia.ruledef.v10.RuleDefinition;
import com.solbenia.sdk.Solbenia;
import com.solbenia.sdk.engine.Module;
import com.solbenia.ui.MainActivity;
import com.google.gson.Gson;

import org.json.JSONArray;
import org.json.JSONException;

public class EngineManager {

	/**
	 * May be null; each use checks it first, here and in DeviceCallback and DeviceRegistrar.
	 */
	SyncCallback callback;
	
	public EngineManager (final SyncCallback callback) {
		this.callback = callback;
	}
	
	
	/**
	 * Initializes the engine if needed and stores the rules of the input
	 * jsonArray, then registers the device on GCM. Without rules the callback
	 * is notified as ready.
	 * 
	 * @param jsonArray
	 */
	public void syncRules(final JSONArray jsonArray){
		final Context context = AppGlobals.context;
		
		// First of all make sure the engine is correctly initialized.
		initEngine(context);
		if (jsonArray != null) {
			saveRules(context, jsonArray);
			// register device id on GCM
			final GcmRegistrar gcmRegistrar = GcmRegistrar.getInstance();
			gcmRegistrar.register(context, new DeviceRegistrar(this));
		} else {
			if (callback != null){
				callback.onReady();
			}
		}
	}
	
	private void saveRules(final Context context, final JSONArray jsonArray) {
		final Gson gson = new Gson();
		// Elements are converted one at a time; one that is not a JSON object is logged and
		// skipped while the later ones are still saved.
		for (int i = 0; i < jsonArray.length(); i++) {
			try {
				final PrivateRule privateRule = gson.fromJson(jsonArray.getJSONObject(i).toString(),
					PrivateRule.class);
				RuleSync.saveSyncedRule(context, privateRule);
			} catch (final JSONException e) {
				SolbeniaLog.error("Rest", e.getMessage(), e);
			}
		}
	}

	/**
	 * Initializes the engine and loads the rules.
	 */
	public void initEngine(final Context context) {
		// If engine is already initialized do nothing
		if (!Solbenia.isEngineInited()) {
			Solbenia.init(context, MainActivity.class, new Module[0]);
			// The ternary compares the literal "release" with "debug", which is false, so
			// DEBUG_MODE ends false whenever StringUtils.validString accepts "release", and true
			// otherwise.
			Solbenia.DEBUG_MODE = StringUtils.validString("release") ? "release".equalsIgnoreCase("debug") : true;
			final String temperatureUnit = SettingsManager.getInstance().getTemperatureUnit(context);
			// Any stored unit other than "celsius", case ignored, selects Fahrenheit, so
			// "Fahrenheit" and "kelvin" both give Fahrenheit; only a null or "CELSIUS"-like value
			// gives Celsius.
			if (temperatureUnit != null && !temperatureUnit.equalsIgnoreCase("celsius")) {
				Solbenia.DEFAULT_TEMPERATURE_UNIT = Solbenia.TemperatureUnit.FAHRENHEIT;
			} else {
				Solbenia.DEFAULT_TEMPERATURE_UNIT = Solbenia.TemperatureUnit.CELSIUS;
			}
			Solbenia.setOnRuleTriggeredListener(new RuleTriggerListener(this, context));
			Solbenia.loadRules();
		}
	}

	
	/**
	 * The content text is the triggering string, a space, then the rule title, for example "<text>
	 * Lights on".
	 */
	void showTriggerNotification(final Context context, final RuleDefinition ruleDefinition) {
		final Notification notification = new NotificationCompat.Builder(context)
				.setContentTitle(context.getString(R.string.ui_notification_triggering_title))
				.setContentText(context
						.getString(R.string.ui_notification_triggering_text) + " "
						+ ruleDefinition.getTitle())
				.setSmallIcon(R.drawable.notification_icon)
				.setLargeIcon(loadBitmap(R.drawable.icon)).
				setContentIntent(PendingIntent.getActivity(context, 0,
						new Intent(), PendingIntent.FLAG_IMMUTABLE)).build();
		final NotificationManager notificationManager = 
				(NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		// Auto-cancel removes the notification when it is tapped; the fixed id 0 makes each new
		// trigger replace the previous notification instead of adding another.
		notification.flags |= Notification.FLAG_AUTO_CANCEL;
		notificationManager.notify(0,notification);
	}
	
	private Bitmap loadBitmap(final int resId) {
		final Bitmap bitmap = BitmapFactory.decodeResource(Solbenia.CONTEXT.getResources(), resId);
		return bitmap;
	}
}
