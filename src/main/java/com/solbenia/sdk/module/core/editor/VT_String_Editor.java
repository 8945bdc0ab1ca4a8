/*
 * Builds the editor view for a text parameter: init inflates a layout holding one text field,
 * fills it with the given value or an empty string, and reports each non-empty edit through
 * notifyValueChanged, while setEnabled toggles that field.
 */
package com.solbenia.sdk.module.core.editor;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.solbenia.sdk.LayoutIds;
import com.solbenia.sdk.ViewIds;
import com.solbenia.sdk.engine.ParameterEditor;

public class VT_String_Editor extends ParameterEditor { 
	
	/**
	 * Set by init; setEnabled dereferences it, so init must run first.
	 */
	EditText editText;
	
	@Override
	public void destroy() {

	}

	@Override
	public View init(Object value) {
		View result = null;
        LayoutInflater inflater = (LayoutInflater)
            getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        result = inflater.inflate(LayoutIds.mod_core_vt_string_editor, null);
        
        editText = (EditText) result.findViewById(ViewIds.mod_core_vt_string_editor_edittext);
        editText.setText(value != null ? (String) value : "");
        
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
				// Empty text is not reported, so clearing the field leaves listeners with the last
				// non-empty value.
				if (text.length() > 0) {
					notifyValueChanged(text);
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
