/*
 * Edits a number of minutes as text and reports it to the base class as a Double. init inflates
 * the minutes layout, fills the field from the initial value and only then attaches a watcher, so
 * the initial fill sends no notification. setEnabled uses the field that init assigns, so init
 * must run first.
 */
package com.solbenia.sdk.module.wifi.editor;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.solbenia.sdk.LayoutIds;
import com.solbenia.sdk.ViewIds;
import com.solbenia.sdk.engine.ParameterEditor;

public class Number_Alternative_Editor extends ParameterEditor {

	EditText	editText;

	@Override
	public View init(Object initialValue) {
		LayoutInflater inflater = (LayoutInflater) getContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(LayoutIds.mod_wifi_disconnected_minutes, null);

		editText = (EditText) view.findViewById(ViewIds.mod_wifi_vt_string_editor_edittext);
		if (initialValue != null) {
			// The initial value must be a Double; 5.0 is shown as "5.0", and any other type throws
			// ClassCastException.
			editText.setText(((Double)initialValue).toString());
		} else {
			editText.setText("");
		}
		
		editText.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				String minutesText = editText.getText().toString(); 
				// An empty field is reported as null, not as zero.
				if (minutesText.length() > 0) {
					// Text that Double.parseDouble cannot read, such as a lone "-", makes it throw
					// NumberFormatException inside the watcher.
					notifyValueChanged(Double.parseDouble(minutesText));
				} else {
					notifyValueChanged(null);
				}
			}
		});
		return view;
	}

	@Override
	public void setEnabled(boolean enabled) {
		// editText is assigned in init, so this throws NullPointerException if called before init.
		editText.setEnabled(enabled);
	}

	@Override
	public void destroy() {

	}

}
