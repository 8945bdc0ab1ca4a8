/*
 * Receives the map image download for a location push and, either way, asks the owning handler to
 * show the notification: with the decoded picture on success and with none on failure.
 */
package com.solbenia.push;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.solbenia.commons.SolbeniaLog;
import com.solbenia.commons.location.LocationWrapper;
import com.solbenia.rest.BinaryCallback;

//
// Called to show the location notification
class LocationImageCallback implements BinaryCallback {
	final LocationPushHandler owner;
	final Context context;
	final LocationWrapper wrapper;
	
	LocationImageCallback( LocationPushHandler owner, Context context, LocationWrapper wrapper ) {
		this.owner = owner;
		this.context = context;
		this.wrapper = wrapper;
	}
	
	@Override
	public void onSuccess( byte[] result ) {
		// decodeByteArray returns null for undecodable bytes, which showNotification treats as no
		// picture.
		Bitmap image = BitmapFactory.decodeByteArray( result, 0, result.length );
		owner.showNotification( this.context, this.wrapper, image );
	}
	
	@Override
	public void onFailure( String message, Exception e ) {
		SolbeniaLog.error( "Rest", e.getMessage(), e );
		owner.showNotification( this.context, this.wrapper, null );
	}
}
