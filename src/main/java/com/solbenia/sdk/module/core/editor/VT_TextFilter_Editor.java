/*
 * Edits a TextFilter parameter with a spinner for the match kind and a text field for the match
 * string. init copies the starting filter into both widgets and attaches listeners. Any selection
 * change or edit runs updatedValue, which rebuilds a filter from the widgets, compares it with
 * currentValue and reports only real changes through notifyValueChanged. currentValue is the
 * shared state: it holds the value given to init or the last value reported.
 */
package com.solbenia.sdk.module.core.editor;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Spinner;

import com.solbenia.sdk.LayoutIds;
import com.solbenia.sdk.ViewIds;
import com.solbenia.sdk.engine.ParameterEditor;

public class VT_TextFilter_Editor extends ParameterEditor { 
	
	private Spinner spinner;
	private EditText editText;
	/**
	 * Null means no filter; updatedValue replaces it only when it notifies.
	 */
	private TextFilter currentValue;

	@Override
	public void destroy() {

	}

	@Override
	public View init(Object value) {
		currentValue = (TextFilter) value;
		
		View result = null;
        LayoutInflater inflater = (LayoutInflater)
            getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        result = inflater.inflate(LayoutIds.mod_core_vt_textfilter_editor, null);
        spinner = (Spinner) result.findViewById(ViewIds.mod_core_vt_textfilter_editor_spinner);
        editText = (EditText) result.findViewById(ViewIds.mod_core_vt_textfilter_editor_edittext);
        
        if (currentValue != null) {
        	// Spinner positions 0 to 3 stand for EQUALS, CONTAINS, STARTS_WITH and ENDS_WITH; an
        	// unknown type leaves position 0.
        	int spinnerSelection = 0;
        	switch(currentValue.getType()) {
        	case TextFilter.EQUALS:
        		spinnerSelection = 0;
        		break;
        	case TextFilter.CONTAINS:
        		spinnerSelection = 1;
        		break;
        	case TextFilter.STARTS_WITH:
        		spinnerSelection = 2;
        		break;
        	case TextFilter.ENDS_WITH:
        		spinnerSelection = 3;
        		break;
        	}
        	
        	spinner.setSelection(spinnerSelection);
        	String currentMatch = currentValue.getMatch();
			editText.setText(currentMatch == null ? "" : currentMatch);
        } else {
        	spinner.setSelection(0);
        	editText.setText("");
        }
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				updatedValue();
			}
			
			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				updatedValue();
			}
			
		});
        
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
				updatedValue();
			}
		});
		return result;
	}

	@Override
	public void setEnabled(boolean enabled) {
		spinner.setEnabled(enabled);
		editText.setEnabled(enabled);
	}
	
	/**
	 * Called from both listeners, so it may run while the widgets are unchanged; the comparison
	 * below keeps such calls from sending duplicate values.
	 */
	final void updatedValue() {
		TextFilter result = null;
		boolean notify = false;
		
		int position = spinner.getSelectedItemPosition();
		// Trimmed, so "  abc " becomes the match "abc" and whitespace-only text counts as empty.
		String resultString = editText.getText().toString().trim();
		
		// With empty text or no selection, result stays null, which stands for no filter.
		if (resultString.length() != 0 && position != Spinner.INVALID_POSITION) {
			
			int type = TextFilter.EQUALS;
			// Positions 0 to 3 give the same type, and any other position gives EQUALS.
			switch(position) {
			case 0:
				type = TextFilter.EQUALS;
				break;
			case 1:
				type = TextFilter.CONTAINS;
				break;
			case 2:
				type = TextFilter.STARTS_WITH;
				break;
			case 3:
				type = TextFilter.ENDS_WITH;
				break;
			}
			
			result = new TextFilter(type, resultString);
			// Every filter built here is case-insensitive, so a loaded case-sensitive filter
			// counts as changed at the first update.
			result.setCaseSensitive(false);
		}
		
		// Example: with currentValue null, typing "abc" at position 1 gives CONTAINS "abc" and a
		// notification; deleting the text then gives null and notifies null. When both are null
		// nothing changed.
		if (currentValue != null && result != null) {
			if (result.getType() != currentValue.getType() || 
					!result.getMatch().equals(currentValue.getMatch()) ||
					result.isCaseSensitive() != currentValue.isCaseSensitive()) {
				notify = true;
			}
		} else if (!(currentValue == null && result == null)) {
			notify = true;
		} 
		
		if (notify) {
			currentValue = result;
			notifyValueChanged(currentValue);
		}
	}
}
