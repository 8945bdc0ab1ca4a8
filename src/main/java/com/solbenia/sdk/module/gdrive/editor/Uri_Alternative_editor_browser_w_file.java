/*
 * Lets the user pick a Google Drive file for a parameter: a disabled text field shows the chosen
 * path, and a button opens DriveBrowserActivity with the "file" extra set. init builds the view, a
 * GoogleDriveClient and a yes/no authentication dialog, and shows that dialog when the client is
 * not authenticated unless the stored "cancelled" parameter is false. onActivityResult handles two
 * cases: request code 1984 records in "cancelled" whether authentication returned RESULT_OK, and
 * any other code with RESULT_OK takes "path" and "parentId" from the returned intent, shows the
 * path and reports a new GdriveUriVT. init must run before the listeners, setEnabled or
 * onActivityResult, because they use the fields it sets.
 */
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
 * 
 * Editor for a Google Drive file URI: a read-only text field and a button
 * that opens the Drive browser. Asks for Google Drive authentication when the
 * client is not authenticated.
 * 
 * 
 */
public class Uri_Alternative_editor_browser_w_file extends ParameterEditor {

	/**
	 * Authentication dialog created in init; the button and focus listeners show it, so they rely
	 * on init having run.
	 */
	Dialog alert;

	private Button button;

	/**
	 * Google Drive client
	 */
	GoogleDriveClient drive;

	/**
	 * EditText UI element
	 */
	private EditText editText;

	/**
	 * When the client is not authenticated, the dialog is shown instead of the browser; the
	 * browser's chosen file is read back in onActivityResult.
	 */
	View.OnClickListener onClickBrowser = new View.OnClickListener() {
		public void onClick(View v) {
			if (!drive.isAuthenticated()) {
				alert.show();
			} else {
				Intent intent = new Intent(getContext(),
						DriveBrowserActivity.class);
				intent.putExtra("file", true);
				startActivityForResult(intent);
			}
		}
	};

	/**
	 * initializes the view for the editor
	 * 
	 * @param value
	 *            initial value
	 */
	@Override
	public View init(Object value) {

		// inflate view
		LayoutInflater inflater = (LayoutInflater) getContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(
				LayoutIds.mod_dropbox_vt_uri_editor, null);

		drive = new GoogleDriveClient(getContext(), false);

		editText = (EditText) view
				.findViewById(ViewIds.mod_dropbox_vt_uri_editor_edittext);

		if (value != null) {
			GdriveUriVT gdriveUriVT = (GdriveUriVT) value;
			editText.setText(gdriveUriVT.getText());
		}
		// Disabled so the path changes only through a browser result, never by typing.
		editText.setEnabled(false);
		editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (!drive.isAuthenticated()) {
					alert.show();
				}
			}
		});

		// set button action for the drive browser
		button = (Button) view
				.findViewById(ViewIds.mod_dropbox_vt_uri_editor_button);
		button.setOnClickListener(onClickBrowser);

		final AlertDialog.Builder builder = new AlertDialog.Builder(
				getContext());
		builder.setMessage(ResourceIds.mod_gdrive_editor_authentication)
				.setCancelable(false)
				.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						Intent intent = new Intent(getContext(),
								GoogleDriveActivity.class);
						startActivityForResult(intent, 1984);
					}
				})
				.setNegativeButton("No", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						dialog.cancel();
					}
				});
		alert = builder.create();

		// A null "cancelled" means no attempt is recorded, so the dialog shows; true (last attempt
		// not OK) shows it again; false (last attempt OK) keeps it hidden even while still
		// unauthenticated.
		if (!drive.isAuthenticated()) {
			if (getParameter("cancelled") != null) {
				if ((Boolean) getParameter("cancelled")) {
					alert.show();
				}
			} else {
				alert.show();
			}
		}
		return view;
	}

	@Override
	public void onResume() {
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Object intent) {

		Intent i = (Intent) intent;
		// 1984 is the request code of the authentication activity
		if (requestCode == 1984) {
			// Stores the authentication outcome for the next init to read.
			if (resultCode == Activity.RESULT_OK)
				putParameter("cancelled", false);
			else
				putParameter("cancelled", true);
		} else {
			if (resultCode == Activity.RESULT_OK) {
				// The path is shown in the field and, with parentId, forms the reported value.
				String path = i.getStringExtra("path");
				String parentId = i.getStringExtra("parentId");
				editText.setText(path);
				notifyValueChanged(new GdriveUriVT(parentId, path));
			}
		}
	}

	@Override
	public void setEnabled(boolean enabled) {
		// Only the button is toggled; the text field stays disabled from init.
		button.setEnabled(enabled);
	}

	@Override
	public void destroy() {
	}
}
