/*
 * Posts notifications through NotificationCompat and limits how often a tagged notification may be
 * shown, using counters stored in SharedPreferences. The public showNotification overloads all
 * funnel into one private builder that sets text, icons, sound, actions and a wearable extension,
 * then posts under the given id. Callers check canShowNotification for a tag and call
 * increaseShownNotifcationCounter after showing; the check passes only when the stored counter is
 * a multiple of 10. All public methods are synchronized on the class, so counter reads and writes
 * from them do not interleave.
 */
package com.solbenia.commons.util;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.support.v4.app.NotificationCompat;

import com.solbenia.commons.AppResources;

import java.util.Random;

public class NotificationUtils {

	// =====================================================================================================================
	// CONSTANTS
	// =====================================================================================================================

	public static final int NOTIFICATION_LIMIT = 10;

	// =====================================================================================================================
	// PUBLIC METHODS
	// =====================================================================================================================

	public static synchronized void showNotification( Context context, int notificationId, int icon,
													  String title, String text,
													  PendingIntent intent ) {

		// Passes no large icon, a color of 0 (which the builder treats as no color) and an empty
		// action array.
		showNotification(context, notificationId, null, icon, 0, title, text,
				new NotificationCompat.Action[0], intent);
	}

	public static synchronized void showNotification( Context context, int notificationId, int icon, String title,
													  String text, NotificationCompat.Action[] actions,
													  PendingIntent intent ) {

		showNotification(context, notificationId, null, icon, 0, title, text,
				actions, intent);
	}

	public static synchronized void showNotification( Context context, int notificationId, int icon, int iconColor,
                                                      String title, String text,
                                                      NotificationCompat.Action[] actions,
                                                      PendingIntent intent ) {

		showNotification(context, notificationId, null, icon, iconColor, title, text,
				actions, intent);
	}

	/**
	 * All three public overloads pass a null iconLarge.
	 */
	private static synchronized void showNotification( Context context, int notificationId, Bitmap iconLarge,
                                                       int icon, int iconColor,
                                                       String title, String text,
                                                       NotificationCompat.Action[] actions,
                                                       PendingIntent intent ) {

		NotificationCompat.Builder builder =
				new NotificationCompat.Builder(context);
		builder.setContentTitle(title);
		builder.setContentText(text);
		// BigTextStyle shows the full text when the notification is expanded, instead of one
		// truncated line.
		builder.setStyle(new NotificationCompat.BigTextStyle().bigText(text));
		builder.setSmallIcon(icon);
		if ( iconLarge != null )
			builder.setLargeIcon(iconLarge);
		if ( iconColor != 0 )
			builder.setColor( iconColor );
		if ( intent != null )
			builder.setContentIntent(intent);
		// Every notification plays the default notification sound.
		builder.setSound(
				RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
		);

		// Auto-cancel dismisses the notification when the user taps it.
		builder.setAutoCancel(true);
		if ( actions != null ) {
			for ( NotificationCompat.Action action : actions ) {
				builder.addAction(action);
			}
		}
		// The wear extension hides the icon on wearables and uses the bg_notification_wear
		// resource as the background.
		Notification notification = builder.extend( getWearExtension(context, icon) ).build();
		NotificationManager mNotificationManager =
				(NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		// Posting with an id that is already showing replaces that notification.
		mNotificationManager.notify(notificationId, notification);
	}

	private static synchronized NotificationCompat.WearableExtender getWearExtension(
			Context context, int icon
	) {
		return new NotificationCompat.WearableExtender()
				.setHintHideIcon( true )
				.setBackground( BitmapFactory.decodeResource(
                        context.getResources(),
                        AppResources.bg_notification_wear
				) )
				.setContentIcon(icon);
	}

	/**
	 * A missing counter starts at NOTIFICATION_LIMIT (10), so the first increment stores 11.
	 * commit() writes synchronously before returning.
	 */
	public static synchronized void increaseShownNotifcationCounter( Context context, String tag ) {

		int counter = getPrefs( context ).getInt( tag + "_counter", NOTIFICATION_LIMIT );
		getPrefs( context )
				.edit()
				.putInt( tag + "_counter", ++counter ).commit();
	}

	public static synchronized boolean canShowNotification( Context context, String tag ) {

		return canShowNotification( context, tag, NOTIFICATION_LIMIT );
	}

	public static synchronized boolean canShowNotification( Context context, String tag,
															boolean defaultNotificationValue ) {

		// With true, a tag that was never counted defaults to 10 and may be shown at once. With
		// false, the default is a random 1–4, drawn afresh on each call, so the check fails. After
		// the first increment the stored value is 11 in either case, so the next pass comes at 20.
		return defaultNotificationValue
				? canShowNotification( context, tag, NOTIFICATION_LIMIT )
				: canShowNotification( context, tag, getCounterInitValue() );
	}

	public static synchronized boolean canShowNotification( Context context, String tag, int init ) {

		final int counter = getPrefs( context ).getInt( tag + "_counter", init );

		// Counters start at 10 and go up by one per increment, so the check passes at 10, 20, 30
		// and so on: once every ten increments.
		return counter % 10 == 0;
	}

	// =====================================================================================================================
	// PRIVATE METHODS
	// =====================================================================================================================

	private static synchronized SharedPreferences getPrefs( Context context ) {

		// All tags share one private preferences file, each keyed as tag + "_counter".
		return context.getSharedPreferences( "Notification", Context.MODE_PRIVATE );
	}

	private static int getCounterInitValue() {
		Random r = new Random();
		// Returns 1 to 4 inclusive, because nextInt(4) yields 0–3.
		return 1 + r.nextInt( 4 );
	}
}
