package com.solbenia.sdk.module.gdrive.editor;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.solbenia.sdk.LayoutIds;
import com.solbenia.sdk.ResourceIds;
import com.solbenia.sdk.ViewIds;
import com.solbenia.sdk.engine.ParameterEditor;
import com.solbenia.sdk.module.gdrive.GdriveUriVT;
import com.solbenia.sdk.module.gdrive.GoogleDriveClient;

/**
 * Edits a GdriveUriVT. The text field only displays the path and is filled from
 * DriveBrowserActivity's result.
 */
public class Uri_Alternative_editor_browser extends ParameterEditor {

	private EditText editText;
	private Button button; // Button Select
	Dialog alert;
	GoogleDriveClient drive;


	/*
	 * onClickBrowser:
	 * check if authenticated. If true, Browser else error dialog
	 */
	View.OnClickListener onClickBrowser = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Without authentication the auth prompt is shown instead of the browser.
			if (!drive.isAuthenticated())
				alert.show();
			else {
				Intent intent = new Intent(getContext(), DriveBrowserActivity.class);
				intent.putExtra("file", false); // false -> search only folders
				// This request has no explicit code; onActivityResult treats every code other than
				// 1984 as a browser result.
				startActivityForResult(intent);
			}
		}
	};

	// builds the editor view
	@Override
	public View init(Object value) {

		View result = ((LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(LayoutIds.mod_dropbox_vt_uri_editor, null);

		drive = new GoogleDriveClient(this.getContext(), false); // Create google drive client

		// Set path
		editText = (EditText) result.findViewById(ViewIds.mod_dropbox_vt_uri_editor_edittext);
		if (value != null) {
			GdriveUriVT vt = (GdriveUriVT) value;
			editText.setText(vt.getText());
		}
		editText.setEnabled(false); // disable edittext

		// if not authenticated and EditText focus changes, presents error dialog
		editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (!drive.isAuthenticated())
					alert.show();
			}
		});

		// Set browser on button
		button = (Button) result.findViewById(ViewIds.mod_dropbox_vt_uri_editor_button);
		button.setOnClickListener(onClickBrowser);

		// Builder for alert dialog
		AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
		builder.setMessage(ResourceIds.mod_gdrive_editor_authentication)
		.setCancelable(false)
		.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				// Start GoogleDriveActivity for authentication
				Intent intent = new Intent(getContext(), GoogleDriveActivity.class);
				// 1984 marks the authentication result in onActivityResult.
				startActivityForResult(intent, 1984);
			}
		})
		.setNegativeButton("No", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				dialog.cancel();
			}
		});
		alert = builder.create();

		// Creates alert dialog with authentication if necessary
		if (!drive.isAuthenticated() && (getParameter("cancelled") == null || (Boolean)getParameter("cancelled"))) 
			alert.show();

		return result;
	}

	@Override
	public void onResume() { }

	/*
	 * onActivityResult:
	 * reads the extras put by the started activity
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Object result) {
		Intent intent = (Intent) result;
		if (requestCode == 1984) { // result from auth activity
			// Stores the auth outcome in "cancelled" as true unless RESULT_OK.
			if (resultCode == Activity.RESULT_OK)
				putParameter("cancelled", false);
			else
				putParameter("cancelled", true);
		}
		else { // result from DriveBrowserActivity
			// Extras are read only on RESULT_OK; any other result leaves the value unchanged.
			if (resultCode == Activity.RESULT_OK) {
				String path = intent.getStringExtra("path");
				String parentId = intent.getStringExtra("parentId");
				editText.setText(path);
				// The value keeps both the Drive id of the selection and its display path.
				notifyValueChanged(new GdriveUriVT(parentId, path));
			}
		}
	}

	// enable/disable button
	@Override
	public void setEnabled(boolean value) {
		// Only the button is toggled, because the text field is always disabled.
		button.setEnabled(value);
	}

	/*
	 *  Nothing to do
	 */
	@Override
	public void destroy() { }
}
