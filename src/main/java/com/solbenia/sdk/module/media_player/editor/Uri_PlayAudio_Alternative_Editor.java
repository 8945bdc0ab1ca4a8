/*
 * Lets the user pick an audio item for a parameter and shows its name under a search button. init
 * shows the name of any stored value and wires the button to a picker intent. onActivityResult
 * reads the picked item, shows its name and reports its Uri through notifyValueChanged. Both name
 * lookups go through getRealPathFromURI, which reads the file path column below JELLY_BEAN and the
 * title column from JELLY_BEAN on.
 */
package com.solbenia.sdk.module.media_player.editor;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.solbenia.commons.SolbeniaLog;
import com.solbenia.sdk.LayoutIds;
import com.solbenia.sdk.ViewIds;
import com.solbenia.sdk.engine.ParameterEditor;

import java.io.File;

public class Uri_PlayAudio_Alternative_Editor extends ParameterEditor {

	private View.OnClickListener startGalleryActivity = new View.OnClickListener() {
		public void onClick(View v) {
			if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.JELLY_BEAN) {  
				Intent i = new Intent();
				i.setType("audio/*");
				i.setAction(Intent.ACTION_GET_CONTENT);
				startActivityForResult(i);
			} else {
				Intent intent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Audio.Media.EXTERNAL_CONTENT_URI);
				startActivityForResult(intent);
			}
		}
	};

	private Button mButton;
	private TextView mText;
	
	public View init(Object value) {
		LayoutInflater layoutInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = layoutInflater.inflate(LayoutIds.mod_media_vt_uri_editor, null);
		mButton = (Button) view.findViewById(ViewIds.mod_media_uri_search_button);
		mText = (TextView) view.findViewById(ViewIds.mod_media_uri_text);


		if(value != null) {		
			File file;
			if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.JELLY_BEAN) {
				file = new File(value.toString());
			} else {
			    // From JELLY_BEAN on the stored value must be a Uri, or this cast throws
			    // ClassCastException.
			    Uri uri = (Uri)value;
			    // getRealPathFromURI returns a title here, and File.getName keeps only what
			    // follows the last slash, so a title "Song" is shown as "Song" and a failed query
			    // shows "-".
			    file = new File(getRealPathFromURI(uri));
			}
			
			mText.setVisibility(View.VISIBLE);   
			mText.setText(file.getName());
	
		}
		mButton.setOnClickListener(startGalleryActivity);
		return view;
	}

	public void onActivityResult(int requestCode, int resultCode, Object object) {
		// requestCode is not checked, so any RESULT_OK reply is read as the picked audio; the Uri
		// itself, not the shown name, becomes the new value.
		if(resultCode == Activity.RESULT_OK) {
			Intent data = (Intent)object;
			Uri uri = data.getData();
			String filename = new File(getRealPathFromURI(uri)).getName();
			mText.setVisibility(View.VISIBLE);
			mText.setText(filename);
			notifyValueChanged(uri);
		}
	}

  

  public String getRealPathFromURI(Uri uri) {
  	String returnString;
  	ContentResolver contentResolver = getContext().getContentResolver();
  	if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.JELLY_BEAN) {
  		Cursor cursor = contentResolver.query(uri, new String[] {MediaStore.Audio.Media.DATA}, null, null, null);
  		try {
  			int colIndex = cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DATA);
  			cursor.moveToFirst();
  			returnString = cursor.getString(colIndex);
  		} finally {
  			if (cursor != null) {
  				cursor.close();
  			}
  		}
  	} else {
  		Cursor cursor = null;
  		try {
  			// This branch catches every exception, logs it and returns "-"; the branch below
  			// JELLY_BEAN has no catch, so its errors reach the caller after the cursor is closed.
  			cursor = contentResolver.query(uri, new String[] {MediaStore.Audio.Media.TITLE}, null, null, null);
  			int colIndex = cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.TITLE);
  			cursor.moveToFirst();
  			returnString =   cursor.getString(colIndex);
  		} catch (Exception e) {
  			SolbeniaLog.error("MediaPlayer", e.getMessage(), e);
  			returnString = "-";
  		} finally {
  			if (cursor != null) {
  				cursor.close();
  			}
  		}
  	}
  	return returnString;
  }

	public void setEnabled(boolean enabled) {
	// NOT NEEDED
	}
	public void destroy() {
	//NOT NEEDED
	}
}
