/*
 * Edits a string parameter through an EditText and asks for Google Drive authentication when the
 * client is not authenticated. init fills the field from the value, or leaves it empty for null,
 * and reports each non-empty text after a change through notifyValueChanged. It also builds a
 * yes/no dialog whose Yes starts GoogleDriveActivity with request code 1984. onActivityResult
 * stores whether that activity returned RESULT_OK as the "cancelled" parameter, which the next
 * init reads to decide whether to show the dialog again.
 */
package com.solbenia.sdk.module.gdrive.editor;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.solbenia.sdk.LayoutIds;
import com.solbenia.sdk.ResourceIds;
import com.solbenia.sdk.ViewIds;
import com.solbenia.sdk.engine.ParameterEditor;
import com.solbenia.sdk.module.gdrive.GoogleDriveClient;

/**
 * 
 * Editor for a string value, shown as an EditText. Asks for Google Drive
 * authentication when the client is not authenticated.
 * 
 * 
 */
public class VT_String_Editor extends ParameterEditor {

	private AlertDialog alert;
	/**
	 * Google Drive client
	 */
	private GoogleDriveClient drive;
	/**
	 * EditText UI element
	 */
	EditText editText;

	@Override
	public View init(Object value) {

		// inflate view
		LayoutInflater inflater = (LayoutInflater) getContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(
				LayoutIds.mod_core_vt_string_editor, null);

		drive = new GoogleDriveClient(getContext(), false);

		// set edit text UI element
		editText = (EditText) view
				.findViewById(ViewIds.mod_core_vt_string_editor_edittext);
		// A non-null value must be a String.
		if (value != null)
			editText.setText((String) value);
		else
			editText.setText("");
		// Added after setText, so the initial text is not reported as a change.
		editText.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				String text = editText.getText().toString();
				// Empty text is not reported: clearing the field leaves the last non-empty text as
				// the reported value.
				if (text.length() > 0)
					notifyValueChanged(text);
			}
		});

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

		// Shows the dialog when unauthenticated and either no attempt is recorded ("cancelled"
		// null) or the last attempt was not OK ("cancelled" true).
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
	public void setEnabled(boolean enabled) {
		editText.setEnabled(enabled);

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Object data) {
		// 1984 is the request code of the authentication activity
		if (requestCode == 1984) {
			// Any result other than RESULT_OK, such as the user backing out, counts as cancelled.
			if (resultCode == Activity.RESULT_OK)
				putParameter("cancelled", false);
			else
				putParameter("cancelled", true);
		}
	}

	@Override
	public void destroy() {
	}

}
