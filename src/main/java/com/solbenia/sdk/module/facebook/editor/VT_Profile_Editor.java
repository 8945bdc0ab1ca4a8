/*
 * Lets the user pick a Facebook profile. init inflates a layout with a text field and a search
 * button, and builds a login dialog that is shown whenever there is no valid session. The button
 * starts FacebookFriendsActivity for a result. onActivityResult turns the returned FacebookItem
 * into a VT_Profile.Profile, shows its name and passes it to notifyValueChanged. init must run
 * first, because it assigns the dialog, field and button that the listeners and setEnabled use.
 */
package com.solbenia.sdk.module.facebook.editor;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.solbenia.rest.model.facebook.FacebookItem;
import com.solbenia.sdk.LayoutIds;
import com.solbenia.sdk.ViewIds;
import com.solbenia.sdk.module.facebook.FacebookAuthActivity;
import com.solbenia.sdk.module.facebook.FacebookUtils;
import com.solbenia.sdk.module.facebook.VT_Profile;

public class VT_Profile_Editor extends AbstractFacebookEditor {

	/*
	 * Dialog shown when there is no valid Facebook session
	 */
	AlertDialog alert;

	private Button button;

	private EditText editText;
	/**
	 * With no valid session this shows the login dialog instead of the picker; otherwise the
	 * chosen friend comes back through onActivityResult.
	 */
	private View.OnClickListener startProfileActivity = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (!FacebookUtils.isActiveValidSession(getContext())) {
				alert.show();
			} else {
				Intent i = new Intent(getContext(), FacebookFriendsActivity.class);
				startActivityForResult(i);
			}
		}
	};

	@SuppressLint("InflateParams")
	@Override
	public View init(Object value) {
		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(android.content.Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(LayoutIds.mod_facebook_vt_profile_albums_editor, null);
		
		// Dialog
		alert = buildLoginAlertDialog();

		if (!FacebookUtils.isActiveValidSession(getContext())) {
			alert.show();
		}

		editText = (EditText) view.findViewById(ViewIds.mod_facebook_editor_search_edittext);
		editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// Cancelling first means each focus gain or loss leaves at most one dialog open,
				// and it reopens only while the session is still invalid.
				alert.cancel();
				if (!FacebookUtils.isActiveValidSession(getContext())) {
					alert.show();
				}
			}
		});

		button = (Button) view.findViewById(ViewIds.mod_facebook_profile_search_button);
		button.setOnClickListener(startProfileActivity);

		// A non-null value must be a VT_Profile.Profile or the cast throws; only its text is
		// shown, and null clears the field.
		if (value != null) {
			VT_Profile.Profile vtProfile = (VT_Profile.Profile) value;
			editText.setText(vtProfile.getText());
		} else {
			editText.setText("");
		}

		return view;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Object data) {
		// Verificar de donde regreso el resultado, si fue del dialog o del activity
		if (requestCode != FacebookAuthActivity.FACEBOOK_AUTH_CODE) {
			// Results with request code FACEBOOK_AUTH_CODE are ignored. Any other code with RESULT_OK
			// must carry a FacebookItem under RESULT_FRIEND.
			if (resultCode == Activity.RESULT_OK) {
				// Actualizar el editor con el valor de profile
				FacebookItem profile = (FacebookItem) ((Intent) data).getSerializableExtra(FacebookFriendsActivity.RESULT_FRIEND);
				editText.setText(profile.getName());
				// The new value pairs the id with the same name just written to the field, so what
				// is shown matches what is reported.
				notifyValueChanged(new VT_Profile.Profile(Long.valueOf(profile.getId()), profile.getName()));
			}
		}

	}

	@Override
	public void destroy() {
		// Not implemented
	}

	@Override
	public void setEnabled(boolean enabled) {
		editText.setEnabled(enabled);
		button.setEnabled(enabled);
	}

	
}
