/*
 * Static helpers that build and start system intents: opening a URL, composing an email, offering
 * a camera-or-gallery chooser, turning the picked image into a 600×600 bitmap, and testing whether
 * any activity handles an intent. The picker works in two steps: launchPicturePicker starts the
 * chooser for a result, and the caller later passes the returned data intent to
 * buildBitmapFromDataIntent. The browser and email launchers add FLAG_ACTIVITY_NEW_TASK, so a
 * non-activity context can start them.
 */
package com.solbenia.commons.util;

import android.app.Activity;
import android.app.Fragment;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.MailTo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.util.Log;

import com.solbenia.commons.util.image.BitmapScaler;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class IntentUtils {

	private static final String LOG_TAG = "Solbenia.IntentUtils";

	/**
	 * Every Throwable is swallowed, so the caller cannot tell whether a browser actually opened.
	 */
	public static void launchBrowser( final Context context, final String url ) {
		try {
			final Intent intent = new Intent( Intent.ACTION_VIEW, Uri.parse( url ) );
			intent.addFlags( Intent.FLAG_ACTIVITY_NEW_TASK );
			context.startActivity( intent );
		} catch ( final Throwable e ) {
			// ignored
		}
	}

	/**
	 * Open the default email client
	 *
	 * @param context
	 *            activity context
	 * @param destEmails
	 *            destination address list
	 * @param subject
	 *            mail subject
	 * @param message
	 *            mail body
	 */
	public static void launchEmail(	final Context context, final String[] destEmails,
			final String subject, final String message ) {

		// Builds a mailto URI that wraps each address in angle brackets and separates them with
		// commas. For example, {"a@x", "b@y"} gives mailto:<a@x>,<b@y>, and a null array gives a
		// bare mailto: with no recipients.
		final StringBuffer mailList = new StringBuffer();
		mailList.append( MailTo.MAILTO_SCHEME );

		if ( destEmails != null ) {
			for ( int i = 0; i < destEmails.length; i++ ) {
				if ( i > 0 )
					mailList.append( ',' );
				mailList.append( '<' );
				mailList.append( destEmails[i] );
				mailList.append( '>' );
			}
		}
		// ACTION_SENDTO with a mailto URI limits the choice to email apps; the subject and body
		// are added as extras only when they are non-null.
		final Intent intent = new Intent( android.content.Intent.ACTION_SENDTO, Uri.parse( mailList.toString() ) );
		if ( subject != null ) {
			intent.putExtra( Intent.EXTRA_SUBJECT, subject );
		}
		if ( message != null ) {
			intent.putExtra( Intent.EXTRA_TEXT, message );
		}
		intent.addFlags( Intent.FLAG_ACTIVITY_NEW_TASK );
		try {
			context.startActivity( intent );
		} catch ( final ActivityNotFoundException e ) {
			// A missing email app is logged rather than thrown, so the call returns normally.
			Log.e( LOG_TAG, "no email activity found", e );
		}
	}

	public static void launchPicturePicker( final Fragment fragment, final int requestCode ) {
		fragment.startActivityForResult(buildPicturePickerIntent(fragment.getActivity().getPackageManager()), requestCode );
	}

	public static void launchPicturePicker( final Activity activity, final int requestCode ) {
		activity.startActivityForResult( buildPicturePickerIntent(activity.getPackageManager()), requestCode );
	}

	/**
	 * Builds one explicit capture intent for each camera activity found and adds them as extra
	 * initial choices beside the gallery GET_CONTENT intent, all in one chooser. With no camera
	 * apps the array is empty and only the gallery option remains.
	 */
	private static Intent buildPicturePickerIntent( final PackageManager pm ) {

		final List<Intent> takePictureIntentList = new ArrayList<Intent>();
		final Intent captureIntent = new Intent( MediaStore.ACTION_IMAGE_CAPTURE );
		final List<ResolveInfo> cameraList = pm.queryIntentActivities( captureIntent, 0 );

		for( final ResolveInfo resolveInfo : cameraList ) {
			final String packageName = resolveInfo.activityInfo.packageName;
			final Intent intent = new Intent( captureIntent );
			// Copying captureIntent and pinning both component and package makes each chooser
			// entry open that exact camera activity.
			intent.setComponent( new ComponentName( resolveInfo.activityInfo.packageName, resolveInfo.activityInfo.name ) );
			intent.setPackage( packageName );
			takePictureIntentList.add( intent );
		}

		final Intent galleryIntent = new Intent();

		galleryIntent.setType( "image/*" );
		galleryIntent.setAction( Intent.ACTION_GET_CONTENT );

		final Intent chooser = Intent.createChooser( galleryIntent, "Select Source" );
		chooser.putExtra( Intent.EXTRA_INITIAL_INTENTS, takePictureIntentList.toArray( new Parcelable[] { } ) );

		return chooser;
	}

	/**
	 * Handles two result shapes. A content URI is streamed and center-cropped to 600×600. With no
	 * URI, the thumbnail bitmap under the "data" extra is stretched to exactly 600×600 without
	 * keeping its aspect ratio. A FileNotFoundException from opening the URI propagates to the
	 * caller.
	 */
	public static Bitmap buildBitmapFromDataIntent( final Context context, final Intent dataIntent ) throws FileNotFoundException {

		Bitmap bitmap;
		final Uri imageUri = dataIntent.getData();

		if( imageUri != null ) {
            final InputStream imageStream = context.getContentResolver().openInputStream(imageUri);
            try {
                bitmap = BitmapScaler.scaleCenterCrop(
                        BitmapFactory.decodeStream(
                                imageStream
                        ),
                        600,
                        600
                );
            } finally {
                // The stream is closed even if decoding or scaling throws; errors from close are
                // ignored.
                if ( imageStream != null ) {
                    try {
                        imageStream.close();
                    } catch ( final IOException e ) {
                        // ignored
                    }
                }
            }
		} else {
			final Bundle extras = dataIntent.getExtras();
			final Bitmap originalBitmap = (Bitmap) extras.get( "data" );
			bitmap = Bitmap.createScaledBitmap( originalBitmap, 600, 600, true );
		}

		return bitmap;
	}

    public static boolean isIntentAvailable(Context context, Intent intent) {

        final PackageManager packageManager = context.getPackageManager();
        // MATCH_DEFAULT_ONLY counts only activities that accept the DEFAULT category, which are
        // the ones an implicit startActivity could pick.
        final List list = packageManager.queryIntentActivities(intent,  PackageManager.MATCH_DEFAULT_ONLY );

        return list.size() > 0;
    }
}
