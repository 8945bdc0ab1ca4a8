/*
 * Edits an album value. init inflates a layout with a text field and a search button, builds the
 * login dialog and shows it at once when there is no valid Facebook session. The button opens
 * FacebookAlbumsActivity only when a session exists. Its result, arriving in onActivityResult,
 * fills the text field and reports a VT_Album.Album with the album id and name through
 * notifyValueChanged. Focus changes on the text field re-prompt for login while logged out.
 */
package com.solbenia.sdk.module.facebook.editor;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.solbenia.rest.model.facebook.FacebookItem;
import com.solbenia.sdk.LayoutIds;
import com.solbenia.sdk.ResourceIds;
import com.solbenia.sdk.ViewIds;
import com.solbenia.sdk.module.facebook.FacebookAuthActivity;
import com.solbenia.sdk.module.facebook.FacebookUtils;
import com.solbenia.sdk.module.facebook.VT_Album;

public class VT_Album_Editor extends AbstractFacebookEditor {

	private EditText editText;
	private Button button;
	/**
	 * Login dialog built anew by each init call and shared by the focus listener and the button's
	 * click listener.
	 */
	AlertDialog alert;

	@SuppressLint("InflateParams")
	@Override
	public View init(Object value) {
		// Editor layout
		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(
				Context.LAYOUT_INFLATER_SERVICE);
		View v = inflater.inflate(LayoutIds.mod_facebook_vt_profile_albums_editor, null);

		// Dialog construction
		alert = buildLoginAlertDialog();
		if (!FacebookUtils.isActiveValidSession(getContext())) {
			alert.show();
		}

		editText = (EditText) v.findViewById(ViewIds.mod_facebook_editor_search_edittext);
		editText.setHint(ResourceIds.mod_facebook_album_search_edittext);
		editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View arg0, boolean arg1) {
				// Every focus change, gained or lost, first cancels the dialog and re-shows it
				// only while no valid session exists.
				alert.cancel();
				if (!FacebookUtils.isActiveValidSession(getContext())) {
					alert.show();
				}
			}
		});
		this.button = (Button) v.findViewById(ViewIds.mod_facebook_profile_search_button);
		button.setOnClickListener(startAlbumsActivity);

		// Populate the editor with the current value's data
		if (value != null) {
			// A non-null value must be a VT_Album.Album, or the cast throws ClassCastException. A
			// null value clears the field.
			VT_Album.Album a = (VT_Album.Album) value;
			editText.setText(a.getText());
		} else {
			editText.setText("");
		}
		return v;
	}

	@Override
	public void onActivityResult(final int requestCode, final int resultCode, final Object data) {

		// Results with FACEBOOK_AUTH_CODE come from the login flow and carry no album. Any other OK
		// result must be an Intent holding RESULT_ALBUM.
		if (requestCode != FacebookAuthActivity.FACEBOOK_AUTH_CODE) {
			// An OK result must be an Intent holding a FacebookItem under RESULT_ALBUM. Its id
			// string goes through Long.valueOf, so "1234" becomes 1234L and a non-numeric id
			// throws NumberFormatException.
			if (resultCode == Activity.RESULT_OK) {
				Intent intent = (Intent) data;
				FacebookItem facebookElement = (FacebookItem) intent.getSerializableExtra(FacebookAlbumsActivity.RESULT_ALBUM);
				editText.setText(facebookElement.getName());
				notifyValueChanged(new VT_Album.Album(Long.valueOf(facebookElement.getId()), facebookElement.getName()));
			}
		}
	}

	@Override
	public void setEnabled(boolean enabled) {
		// button and editText are assigned in init, so init must run before this is called.
		button.setEnabled(enabled);
		editText.setEnabled(enabled);

	}

	@Override
	public void destroy() {

	}

	/**
	 * Assigned when the editor is constructed, so it already exists when init attaches it to the
	 * button.
	 */
	private View.OnClickListener startAlbumsActivity = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			if (!FacebookUtils.isActiveValidSession(getContext())) {
				alert.show();
			} else {
				Intent i = new Intent(getContext(), FacebookAlbumsActivity.class);
				// The chosen album returns through onActivityResult above.
				startActivityForResult(i);
			}
		}
	};

}
