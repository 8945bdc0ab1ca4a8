/*
 * An Android service that RuleCountListener and Solbenia start while rules are loaded, reading the
 * "foreground" extra to show or remove a persistent notification. onStartCommand moves the service
 * into or out of the foreground. The static mForegroundStarted flag makes sure a second
 * startForeground is not issued and that stopForeground is only called while a notification is
 * showing. onBind returns a ServiceBinder through which plugins connect and register modules.
 */
package com.solbenia.sdk;

import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;

public class SolbeniaService extends Service {
	
	private static final int FOREGROUND_SERVICE_NOTIFICATION_ID = 10;
	
	/**
	 * Static, so it is shared across instances; onCreate resets it because a newly created service
	 * is not yet in the foreground.
	 */
	private static boolean mForegroundStarted = false;
	
	@Override
	public IBinder onBind(Intent intent) {
		return mBinder;
	}
	
	private final SolbeniaServiceStub mBinder = new ServiceBinder(this);

	@Override
	public void onCreate() {
		super.onCreate();
		mForegroundStarted = false;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		
		// A service restarted by the system may get a null intent: it stays in the foreground.
		boolean foreground = intent == null || intent.getBooleanExtra("foreground", true);
		
		if (foreground) {
			// Display the notification only if needed 
			if (!mForegroundStarted) {
				// Set before the notification is built, so repeated start commands, for example
				// from setForegroundServiceEnabled, reuse the notification already shown.
				mForegroundStarted = true;
		
				NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this);
				notificationBuilder.setSmallIcon(DrawableResourceIds.notification_icon);
				notificationBuilder.setLargeIcon(loadBitmap(DrawableResourceIds.icon));
				notificationBuilder.setTicker(getString(ResourceIds.notification_text));
				notificationBuilder.setContentTitle(getString(ResourceIds.notification_title));
				notificationBuilder.setContentText(getString(ResourceIds.notification_text));
				if (Solbenia.NOTIFICATION_INTENT_CLASS!=null)
					notificationBuilder.setContentIntent(PendingIntent.getActivity(this, 0, new Intent(this, Solbenia.NOTIFICATION_INTENT_CLASS), PendingIntent.FLAG_IMMUTABLE));
				
				startForeground(FOREGROUND_SERVICE_NOTIFICATION_ID, notificationBuilder.build());
			}
		} else {
			if (mForegroundStarted) {
				mForegroundStarted = false;
				stopForeground(true);
			}
		}
		
		// Asks the system to restart the service with the last delivered intent if its process is
		// killed.
		return START_REDELIVER_INTENT;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Removes the notification on destroy; the flag itself is cleared by the next onCreate.
		if (mForegroundStarted) {
			stopForeground(true);
		}
	}

	@Override
	public void onLowMemory() {
		super.onLowMemory();
	}
	
	private Bitmap loadBitmap(int drawableId) {  
		return BitmapFactory.decodeResource(getResources(), drawableId);
	}  
}
