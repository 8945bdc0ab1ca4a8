package com.solbenia.sdk.module.media_player.editor;

import android.content.Context;
import android.net.Uri;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.solbenia.sdk.LayoutIds;
import com.solbenia.sdk.ViewIds;
import com.solbenia.sdk.engine.ParameterEditor;

import java.io.File;

/**
 * Editor for a recording file name; the user types only the name and the stored value is a Uri
 * under the fixed folder.
 */
public class Uri_Output_Alternative_Editor extends ParameterEditor {
	
	// folder prefix prepended to the file name typed by the user
	private final String path = "/Automator/Recorded/";
	EditText editText;

	@Override
	public View init(Object value) {
		
		//fetch the layout to be inflated, holding a simple EditText.
		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(LayoutIds.mod_media_recording_vt_string, null);
		//fetch the view
		editText = (EditText) view.findViewById(ViewIds.mod_core_vt_string_editor_edittext);

		//fill the view with the file name of the current value
		if (value != null) {
			// Only the last path segment is shown, so the folder prefix of a stored value never
			// appears in the box, e.g. "/Automator/Recorded/take1" shows as "take1".
			File f = new File(value.toString());
			editText.setText(""+f.getName());
		}
		
		//add a listener that notifies value changes
		editText.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence ss, int start, int before, int count) {}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

			@Override
			public void afterTextChanged(Editable s) {
				String fileName = editText.getText().toString();
				// An empty box sends no update, so clearing the text keeps the last non-empty
				// value.
				if (fileName.length() > 0) {
					// The typed name is appended to the folder as is, e.g. "take1" becomes
					// "/Automator/Recorded/take1".
					Uri uri = Uri.parse(path+fileName);
					notifyValueChanged(uri);
				}
			}
		});
			
	
		//return the view you just created
		return view;
	
	}

	@Override
	public void setEnabled(boolean enabled) {
		// editText is assigned in init(), so this must not be called before init().
		editText.setEnabled(enabled);
	}
	@Override
	public void destroy() {
	}
}
