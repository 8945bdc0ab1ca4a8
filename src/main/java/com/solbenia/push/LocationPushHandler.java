/*
 * Turns LOCATION pushes into a notification. handle parses the latitude, longitude and address
 * into a LocationWrapper and requests its map image. LocationImageCallback then calls
 * showNotification with the image or with null. The notification opens LocationDetailsActivity
 * with the location, from both its body and its action button.
 */
package com.solbenia.push;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;

import com.solbenia.R;
import com.solbenia.commons.location.LocationWrapper;
import com.solbenia.rest.RestClient;
import com.solbenia.ui.location.LocationDetailsActivity;

public class LocationPushHandler extends PushHandler {

	@Override
	protected String getCategory() {
		return "LOCATION";
	}

	@Override
	protected void handle( Context context, Intent intent ) {
		Bundle extras = intent.getExtras();
		// parseDouble throws when lat or lon is missing or not numeric, so no image request is
		// made.
		double latitude = Double.parseDouble( extras.getString( "lat" ) );
		double longitude = Double.parseDouble( extras.getString( "lon" ) );
		String address = extras.getString( "address" );
		
		LocationWrapper wrapper = new LocationWrapper();
		wrapper.setAddress( address );
		wrapper.setLatitude( latitude );
		wrapper.setLongitude( longitude );

		// The notification is shown later from the callback, not from this method.
		RestClient.getInstance().getBinaryFile( context, wrapper.getMap(), new LocationImageCallback( this, context, wrapper ) );
	}

	//
	// Show the notification
	final void showNotification( Context context, LocationWrapper wrapper, Bitmap image ) {
		final String title = context.getString( R.string.notification_new_location_title );
		final String addText = context.getString( R.string.notification_new_location_btn_add );
		
		NotificationCompat.Builder builder = new NotificationCompat.Builder( context );		
		builder.setSmallIcon( R.drawable.notification_icon );		
		builder.setLargeIcon( loadBitmap( context, R.drawable.icon ) );
		builder.setTicker( title );		
		builder.setContentTitle( title );
		builder.setContentText( wrapper.getAddress() );
		NotificationCompat.BigTextStyle textStyle = new NotificationCompat.BigTextStyle();
		textStyle.bigText( wrapper.getAddress() );
		builder.setStyle( textStyle );
		builder.setContentIntent( createDetailsIntent( context, wrapper ) );
		builder.addAction( R.drawable.ic_notification_map, addText, createDetailsIntent( context, wrapper ) );
		
		// With a picture, the big-picture style replaces the big-text style set above; without
		// one, the address stays as expanded text.
		if (image != null) {
			NotificationCompat.BigPictureStyle pictureNotificationStyle = new NotificationCompat.BigPictureStyle();
			pictureNotificationStyle.setBigContentTitle( title );
			pictureNotificationStyle.setSummaryText( wrapper.getAddress() );
			pictureNotificationStyle.bigPicture( image );
			builder.setStyle( pictureNotificationStyle );
		}
		
		Notification note = builder.build();
		// Auto-cancel removes the notification when it is tapped, and the fixed id 100 makes each
		// new location notification replace the previous one.
		note.flags = Notification.FLAG_AUTO_CANCEL;
		( (NotificationManager) context.getSystemService( Context.NOTIFICATION_SERVICE ) ).notify( 100, note );
	}
	

	private Bitmap loadBitmap( Context context, int resourceId ) {
		return BitmapFactory.decodeResource( context.getResources(), resourceId );
	}
	
	
	/**
	 * Both the content tap and the add action use this intent, which carries the star drawable id
	 * under icon and the wrapper under location.
	 */
	private PendingIntent createDetailsIntent( Context context, LocationWrapper wrapper ) {
		final Intent intent = new Intent( context, LocationDetailsActivity.class );		
		intent.putExtra( "icon", R.drawable.ic_star );
		intent.putExtra( "location", wrapper );
		// Intents that differ only in extras match the same PendingIntent, so its extras are
		// replaced with this location's.
		return PendingIntent.getActivity( context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE );
	}
}
