/*
 * Runs the app's long-lived background service, optionally in the foreground with a notification
 * that opens MainActivity. Each start command reads a "foreground" extra and promotes or demotes
 * the service, and a static flag prevents a repeated startForeground or an unneeded
 * stopForeground. Bound clients receive a SolbeniaServiceBinder built around this instance.
 */
package com.solbenia;

import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;

import com.solbenia.ui.MainActivity;

import java.io.InputStream;

public class SolbeniaService extends Service {

	/**
	 * Static, so every instance in the process shares it; onCreate resets it to false, and
	 * onDestroy reads it to decide whether the notification must be removed.
	 */
	private static boolean foreground;
	private final ServiceBinder binder = new SolbeniaServiceBinder(this);

	@Override
	public void onCreate() {
		super.onCreate();

		foreground = false;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// A null intent, which the system passes on some restarts, counts as a foreground request,
		// and so does a missing extra.
		boolean useForeground = intent == null ? true : intent.getBooleanExtra("foreground", true);

		if (useForeground) {
			if (!foreground) {
				Intent notificationIntent = new Intent(this, MainActivity.class);
				PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, notificationIntent, PendingIntent.FLAG_CANCEL_CURRENT);

				// build the notification
				NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this);
				notificationBuilder.setSmallIcon(R.drawable.notification_icon);
				// The large icon is null when loadDrawableBitmap fails.
				notificationBuilder.setLargeIcon(loadDrawableBitmap("icon"));
				notificationBuilder.setTicker(getString(R.string.notification_text));
				notificationBuilder.setContentTitle(getString(R.string.notification_title));
				notificationBuilder.setContentText(getString(R.string.notification_text));
				notificationBuilder.setContentIntent(pendingIntent);
				startForeground(10, notificationBuilder.build());

				foreground = true;
			}
		} else {
			if (foreground) {
				foreground = false;
				stopForeground(true);
			}
		}

		// If the process is killed, the system recreates the service and redelivers the last
		// intent, so the foreground choice is applied again.
		return START_REDELIVER_INTENT;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return binder;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (foreground)
			stopForeground(true);
	}

	@Override
	public void onLowMemory() {
		super.onLowMemory();
	}

	/**
	 * Reads the drawable through an android.resource URI and returns null on any failure; errors
	 * on close are ignored so they cannot replace the result.
	 */
	private Bitmap loadDrawableBitmap(String drawableName) {
		Bitmap bmp = null;
		InputStream is = null;
		Uri uri = Uri.parse("android.resource://" + AppConstants.PACKAGE_NAME + "/drawable/" + drawableName);
		try {
			is = this.getContentResolver().openInputStream(uri);
			bmp = BitmapFactory.decodeStream(is);
		} catch (Exception ex) {
			// unable to load the drawable: bmp stays null
		} finally {
			try {
				if (is != null) {
					is.close();
				}
			} catch (Throwable th) {

			}
		}

		return bmp;
	}
}
