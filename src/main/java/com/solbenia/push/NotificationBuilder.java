/*
 * Builds, but does not post, a notification from a bundle of optional title, text and image-name
 * keys, plus an optional activity intent to open on tap.
 */
package com.solbenia.push;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;

class NotificationBuilder {

	@SuppressWarnings("deprecation")
	public static Notification buildNotification( Context context, int icon, Bundle extras, Intent intent ) {
		NotificationCompat.Builder builder = new NotificationCompat.Builder( context );		
		
		builder.setSmallIcon( icon );
		if (extras != null) {
			if (extras.containsKey( "title" )) {
				builder.setContentTitle( extras.getString( "title" ) );
			}
			if (extras.containsKey( "text" )) {
				builder.setContentText( extras.getString( "text" ) );
			}
			// image names a drawable resolved by name; without it, the small icon resource doubles
			// as the large icon, and with null extras no large icon is set.
			if (extras.containsKey( "image" )) {
				int resId = getResourceId( context, extras.getString( "image" ) );
				builder.setLargeIcon( BitmapFactory.decodeResource( context.getResources(), resId ) );
			} else {
				builder.setLargeIcon( BitmapFactory.decodeResource( context.getResources(), icon ) );
			}	
		}
		if (intent != null) {
			// Request code 0 with update-current means a later call with a matching intent
			// replaces the extras of the earlier PendingIntent.
			PendingIntent pi = PendingIntent.getActivity( context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE );			
			builder.setContentIntent( pi );
		}

		Notification notification = builder.build();
		return notification;
	}
	

	private static int getResourceId( Context context, String resName ) {
		return context.getResources().getIdentifier( resName, "drawable", context.getPackageName() );
	}

}
