package com.solbenia.sdk.module.core.editor;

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

/**
 * Edits a Uri parameter as its text, in the same field as the string editor.
 */
public class VT_Uri_Editor extends ParameterEditor {

	EditText editText;

	@Override
	public void destroy() {

	}

	@Override
	public View init(Object value) {
		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View result = inflater.inflate(LayoutIds.mod_core_vt_string_editor, null);
		editText = (EditText) result.findViewById(ViewIds.mod_core_vt_string_editor_edittext);
		editText.setText(value != null ? value.toString() : "");
		editText.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				String text = editText.getText().toString().trim();
				if (text.length() > 0) {
					notifyValueChanged(Uri.parse(text));
				}
			}
		});
		return result;
	}

	@Override
	public void setEnabled(boolean enabled) {
		editText.setEnabled(enabled);
	}

}
