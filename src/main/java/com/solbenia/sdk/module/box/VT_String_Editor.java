/*
 * Builds a single text field for editing a String parameter. init fills the field with the initial
 * value, or with an empty string for null, and only then attaches the watcher, so loading the
 * value does not notify. Each later edit that leaves non-empty text notifies the new text.
 * Clearing the field notifies nothing, so the last non-empty value stays in effect. As in the
 * percent editor, init shows a dialog offering BoxAuthActivity when the Box client is not
 * authenticated.
 */
package com.solbenia.sdk.module.box;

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
import com.solbenia.module.box.BoxAuthActivity;

/**
 * String Editor.
 */
class VT_String_Editor extends ParameterEditor {

	EditText editText;

	@Override
	public View init(Object initialValue) {
		// Typical initialization code
		LayoutInflater inflater = (LayoutInflater) getContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View inflated = inflater.inflate(LayoutIds.mod_core_vt_string_editor,
				null);

		// Ask for Box authentication when the client is not authenticated
		AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
		builder.setMessage(ResourceIds.mod_box_editor_authentication)
				.setCancelable(false)
				.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						Intent authenticationIntent = new Intent(getContext(),
								BoxAuthActivity.class);
						startActivityForResult(authenticationIntent);

					}
				})
				.setNegativeButton("No", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						dialog.cancel();
					}
				});
		// Kept in a local, so only this init call can show it.
		AlertDialog alert = builder.create();

		BoxClient client = new BoxClient(getContext());
		if (!client.isAuthenticated())
			alert.show();

		editText = (EditText) inflated
				.findViewById(ViewIds.mod_core_vt_string_editor_edittext);
		String value = (String) initialValue;
		editText.setText(value != null ? value : "");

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
				String newvalue = editText.getText().toString();
				// This editor only ever notifies non-empty strings; an emptied field leaves the
				// earlier value unchanged.
				if (newvalue.length() > 0) {
					notifyValueChanged(newvalue);
				}
			}
		});

		return inflated;
	}

	@Override
	public void setEnabled(boolean enabled) {

		// Needs init to have run first, because editText is assigned there.
		editText.setEnabled(enabled);
	}

	@Override
	public void destroy() {

	}
}
