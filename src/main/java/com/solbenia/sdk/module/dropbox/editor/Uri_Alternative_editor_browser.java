/*
 * Edits a Dropbox path parameter as a Uri, typed into a text field or picked through
 * DropboxBrowserActivity. Both the client's authentication and a linked sync-library account are
 * checked; while either is missing, building the editor, focusing the field or typing shows a
 * dialog whose Yes starts the matching authentication activity. Typed text and browser results are
 * reported through notifyValueChanged.
 */
package com.solbenia.sdk.module.dropbox.editor;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.solbenia.sdk.LayoutIds;
import com.solbenia.sdk.ResourceIds;
import com.solbenia.sdk.ViewIds;
import com.solbenia.sdk.engine.ParameterEditor;
import com.solbenia.sdk.module.dropbox.DropboxClient;
import com.dropbox.sync.android.DbxAccountManager;

/**
 * Dropbox Parameter editor
 */
public class Uri_Alternative_editor_browser extends ParameterEditor {

	EditText editText;
	private Button button;
	DropboxClient dropboxclient;
	AlertDialog alert;
	DbxAccountManager mDbxAcctMgr;
	/**
	 * Set while onActivityResult writes the browser's path into the field, so afterTextChanged
	 * skips its own notification and the value is reported once.
	 */
	private boolean settingResult;

	@Override
	public View init(Object value) {
		View view;
		LayoutInflater inflater = (LayoutInflater) getContext()
		    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		view = inflater.inflate(LayoutIds.mod_dropbox_vt_uri_editor, null);

		// dialog asking to authenticate with Dropbox
		AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
		builder.setMessage(ResourceIds.mod_dropbox_editor_authentication)
		    .setCancelable(false)
		    .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
			    public void onClick(DialogInterface dialog, int which) {
				    // Each check launches its own activity, so when both are missing both are
				    // started, with request codes 1984 and 1985.
				    if (!dropboxclient.getAuthenticated()) {
						Intent i = new Intent(getContext(),
						    DropboxAuthenticationActivity.class);
						startActivityForResult(i, 1984);
					}
				    if (!mDbxAcctMgr.hasLinkedAccount()) {
				    	Intent i = new Intent(getContext(),
				    	    DropboxAuthenticationSyncActivity.class);
				    	startActivityForResult(i, 1985);
				    }
			    }
		    })

		    .setNegativeButton("No", new DialogInterface.OnClickListener() {
			    public void onClick(DialogInterface dialog, int id) {
				    dialog.cancel();
			    }
		    });
		alert = builder.create();

		dropboxclient = new DropboxClient(getContext(),false);
		
		mDbxAcctMgr = DbxAccountManager.getInstance(getContext().getApplicationContext(),"YOUR_APP_KEY", "YOUR_APP_SECRET");
		// Runs when the editor is first built, so the prompt appears as soon as either
		// authentication is missing.
		if (!dropboxclient.getAuthenticated() || !mDbxAcctMgr.hasLinkedAccount())
			alert.show();

		editText = (EditText) view
		    .findViewById(ViewIds.mod_dropbox_vt_uri_editor_edittext);
		// value must be a Uri or null; null leaves the field empty.
		editText.setText(value != null ? ((Uri) value).toString() : "");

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
				// Clearing the field reports nothing.
				if (text.length() > 0 && !settingResult) {
					if (!dropboxclient.getAuthenticated() || !mDbxAcctMgr.hasLinkedAccount())
						alert.show();
					else
						notifyValueChanged(Uri.parse(text));
				}
			}
		});

		// check authentication
		editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			public void onFocusChange(View v, boolean hasFocus) {
				if (!dropboxclient.getAuthenticated() || !mDbxAcctMgr.hasLinkedAccount())
					alert.show();
			}
		});

		button = (Button) view
		    .findViewById(ViewIds.mod_dropbox_vt_uri_editor_button);
		button.setOnClickListener(onClickBrowser);
		return view;
	}

	@Override
	public void destroy() {
		// alert is null if init never ran.
		if (alert != null) {
			alert.dismiss();
		}
	}

	@Override
	public void setEnabled(boolean enabled) {
		// init must have run first, since both views are assigned there.
		editText.setEnabled(enabled);
		button.setEnabled(enabled);
	}

	/* BUTTONS */
	
	// browser
	View.OnClickListener onClickBrowser = new View.OnClickListener() {
		public void onClick(View v) {
			// Only the client's authentication gates the browser here, not the linked sync
			// account; the browser lists directories only, since wfiles is false.
			if (!dropboxclient.getAuthenticated())
				alert.show();
			else {
				Intent intent = new Intent(getContext(),
				    DropboxBrowserActivity.class);
				intent.putExtra("wfiles", false);
				startActivityForResult(intent);
			}
		}
	};

	@Override
	public void onActivityResult(int requestCode, int resultCode, Object data) {
		// Results from the two authentication activities are ignored; any other OK result is taken
		// as the browser's and must carry a "path" extra.
		if (requestCode != 1984 && requestCode != 1985 && resultCode == Activity.RESULT_OK) {
			Intent intent = (Intent) data;
			String value = intent.getStringExtra("path");
			settingResult = true;
			editText.setText(value);
			settingResult = false;
			notifyValueChanged(Uri.parse(value));
		}

	}

}
