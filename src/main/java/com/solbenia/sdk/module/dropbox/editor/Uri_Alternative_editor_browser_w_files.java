/*
 * Provides an editor for a Uri parameter. The value is either typed into a text field or picked
 * through a Dropbox browser activity. init inflates the layout and builds one confirmation dialog.
 * It shows that dialog whenever the DropboxClient or the DbxAccountManager reports no
 * authentication, both at start and on focus or edit. Accepting the dialog starts the
 * authentication activity for each side still missing, with request codes 1984 and 1985. A picked
 * path comes back through onActivityResult, is written into the field and reported with
 * notifyValueChanged, which is also how typed text reaches the caller.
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

import com.solbenia.sdk.engine.ParameterEditor;
import com.solbenia.sdk.module.dropbox.DropboxClient;
import com.solbenia.sdk.LayoutIds;
import com.solbenia.sdk.ResourceIds;
import com.solbenia.sdk.ViewIds;
import com.dropbox.sync.android.DbxAccountManager;

public class Uri_Alternative_editor_browser_w_files extends ParameterEditor {
	DropboxClient dropboxclient;
	EditText editText;
    DbxAccountManager mDbxAcctMgr;
	private Button button;

	/**
	 * Built once in init and reused by every check that finds Dropbox unauthenticated, so repeated
	 * show calls reuse the same dialog.
	 */
	AlertDialog alert;


	@Override
	public View init(Object value) {
		
		View view = ((LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(LayoutIds.mod_dropbox_vt_uri_editor, null);
		
		// The Yes listener reads dropboxclient and mDbxAcctMgr only when clicked, so building the
		// dialog before those fields are assigned below is fine.
		final AlertDialog.Builder builder = new AlertDialog.Builder(this.getContext());
    	builder.setMessage(ResourceIds.mod_dropbox_editor_authentication)
    	       .setCancelable(false)
    	       .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
    	           public void onClick(final DialogInterface dialog, final int id) {
    	                // Both checks run independently: if neither side is linked, both
    	                // authentication activities are started one after the other.
    	                if (!dropboxclient.getAuthenticated()) {
    	                	Intent intent = new Intent(getContext(), DropboxAuthenticationActivity.class);
    	                	Uri_Alternative_editor_browser_w_files.this.startActivityForResult(intent,1984);
    	                }
    	                if (!mDbxAcctMgr.hasLinkedAccount()) {
    	                	Intent intent = new Intent(getContext(), DropboxAuthenticationSyncActivity.class);
    	                	Uri_Alternative_editor_browser_w_files.this.startActivityForResult(intent,1985);
    	                }
    	
    	           }
    	       })
    	       .setNegativeButton("No", new DialogInterface.OnClickListener() {
    	           public void onClick(final DialogInterface dialog, final int id) {
    	                dialog.cancel();
    	           }
    	       });
    	alert = builder.create();
		
		dropboxclient = new DropboxClient(getContext(), false);
		mDbxAcctMgr = DbxAccountManager.getInstance(getContext().getApplicationContext(), "YOUR_DROPBOX_APP_KEY", "YOUR_DROPBOX_APP_SECRET");
		if (!dropboxclient.getAuthenticated() || !mDbxAcctMgr.hasLinkedAccount()) {
			alert.show();
		}
		
		
		editText = (EditText) view.findViewById(ViewIds.mod_dropbox_vt_uri_editor_edittext);
		// The text is set before the watcher is attached, so loading the initial value does not
		// call notifyValueChanged; a null value shows an empty field.
		editText.setText(value !=null ? ((Uri)value).toString() : "");
		this.editText.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(final CharSequence text, final int start, final int before, final int count) {
			}
	
			@Override
			public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {
			}
	
			@Override
			public void afterTextChanged(final Editable s) {
				String editTextValue = editText.getText().toString();
				// Empty text is never reported, so clearing the field sends no change.
				if ( editTextValue.length() > 0 ) {
					if ( (dropboxclient.getAuthenticated() && mDbxAcctMgr.hasLinkedAccount()) ) {
						notifyValueChanged( Uri.parse(editTextValue));
					} else {
						alert.show();
					}
				}
			}
		});
		
		editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
	
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// Runs on both gaining and losing focus, so the dialog can reappear each time the
				// field is entered or left.
				if (!dropboxclient.getAuthenticated() || !mDbxAcctMgr.hasLinkedAccount()) {
					alert.show();
				}
				
			}
			
		});
		
		button = (Button) view.findViewById(ViewIds.mod_dropbox_vt_uri_editor_button);
		
		button.setOnClickListener(onClickBrowser);
		
		return view;
	}
	
	View.OnClickListener onClickBrowser = new View.OnClickListener() {
		public void onClick(View view) {
			// Only the DropboxClient state is checked here, not the linked sync account that the
			// text watcher also requires.
			if (dropboxclient.getAuthenticated()) {
    		 	Intent intent = new Intent(getContext(), DropboxBrowserActivity.class);
    		 	intent.putExtra("wfiles", true);
    		 	startActivityForResult(intent);
    		} else
    			alert.show();
		}
	};

	@Override
	public void setEnabled(final boolean enabled) {
		// Requires init to have run, since both views are assigned there.
		editText.setEnabled(enabled);
		button.setEnabled(enabled);
	}

	@Override
	public void destroy() {
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Object data) {
		// results of the authentication activities carry no path
		if (requestCode == 1984)
			return; 
		else if (requestCode == 1985)
			return;
		
		// Any other request code is taken as the browser result, whose Intent carries the chosen
		// path in the path extra; a cancelled browser leaves the field unchanged.
		if (resultCode == Activity.RESULT_OK) {
			String returnedPath = ((Intent) data).getStringExtra("path");
			editText.setText(returnedPath);
			notifyValueChanged( Uri.parse(returnedPath));
				
		}
	}

}
